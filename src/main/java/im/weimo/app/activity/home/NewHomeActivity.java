/*
 * The home screen builds three fragment pages and a matching row of tab labels, hands the pages to
 * a ViewPager, and sets tab colours for the page picked by a tap. When started or restarted with a
 * notification message in its extras, it opens that chat. When the contact selector returns for
 * group creation, it creates the team from the chosen accounts.
 */
package im.weimo.app.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dl.common.base.BaseActivity;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import im.weimo.app.R;
import im.weimo.app.adapter.HomeFragmentAdapter;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.fragment.home.UserFragment;
import im.weimo.app.fragment.home.WeiMoContactFragment;
import im.weimo.app.fragment.home.WeiMoFragment;
import im.weimo.app.fragment.weimo.WeiMoOneFragment;
import im.weimo.app.team.TeamCreateHelper;

/**
 * 首页: the tab pages over a bottom tab bar.
 */
public class NewHomeActivity extends BaseActivity {
    /**
     * Extra key under which a notification message arrives; onNotify reads it and then removes it.
     */
    private static final String EXTRA_NOTIFY = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    /**
     * addTab fills fragments and tabs in step, so index i in each list matches pager page i.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager pager;
    private LinearLayout tabBar;

    /** Opens the home screen; extras may carry the notification message whose chat is to open. */
    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, NewHomeActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running home screen: activities above it close and
        // the intent arrives in onNewIntent instead of creating a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (extras != null) {
            // Copies every extra of the passed intent, including any notification message.
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_home;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        pager = findViewById(R.id.home_pager);
        tabBar = findViewById(R.id.home_tabs);
        addTab(new WeiMoFragment(), "微陌");
        addTab(new WeiMoContactFragment(), "通讯录");
        addTab(new UserFragment(), "我");
        // The adapter is built after all three addTab calls, so it receives the full list.
        pager.setAdapter(new HomeFragmentAdapter(getSupportFragmentManager(), fragments));
        select(0);
        // Handles a notification message carried by the launching intent.
        onNotify(getIntent());
    }

    private void addTab(Fragment fragment, String title) {
        // The index is taken before the add, so the first call's tab selects page 0, then 1, then
        // 2.
        final int index = fragments.size();
        fragments.add(fragment);
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, 24, 0, 24);
        tab.setOnClickListener(v -> select(index));
        // Width 0 with weight 1 gives each tab an equal share of the bar.
        tabBar.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        tabs.add(tab);
    }

    private void select(int index) {
        // An index past the last page is ignored.
        if (index >= fragments.size()) {
            return;
        }
        // false switches pages without a scroll animation.
        pager.setCurrentItem(index, false);
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setTextColor(ContextCompat.getColor(this, i == index ? R.color._53CAC3 : R.color.c333));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the newest intent instead of the launching
        // one.
        setIntent(intent);
        onNotify(intent);
    }

    /** Opens the chat of the notification message the intent carries. */
    private void onNotify(Intent intent) {
        IMMessage message = (IMMessage) intent.getSerializableExtra(EXTRA_NOTIFY);
        if (message == null) {
            return;
        }
        // Removing the extra keeps the same message from being acted on twice if this intent is
        // read again.
        intent.removeExtra(EXTRA_NOTIFY);
        // Team messages open a team chat; every other session type opens a one-to-one chat on the
        // same session id.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            NimUIKit.startTeamSession(this, message.getSessionId());
        } else {
            NimUIKit.startP2PSession(this, message.getSessionId());
        }
    }

    /**
     * The creation branch relies on a RESULT_OK result carrying the chosen account ids under
     * RESULT_DATA.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results of what the tab pages started reach them through super.
        super.onActivityResult(requestCode, resultCode, data);
        // The 微陌 page's "创建群" selector is started on this activity.
        if (requestCode == WeiMoOneFragment.REQUEST_CODE_ADVANCED && resultCode == RESULT_OK) {
            TeamCreateHelper.createAdvancedTeam(this, data.getStringArrayListExtra(ContactSelectActivity.RESULT_DATA));
        }
    }
}
