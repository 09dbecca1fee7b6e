/*
 * Lists the accounts on the IM blacklist, each row with an avatar, a name and a remove action.
 * show rebuilds every row from the friend service's current list, and remove asks the service to
 * drop one account and, on code 200, calls show again, so the screen always reflects the service
 * after a change.
 */
package im.weimo.app.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.common.base.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;

import java.util.List;

import im.weimo.app.R;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.imageview.HeadImageView;

/** 黑名单: the accounts I blacklisted, each with 移出 to take it off the list. */
public class BlackListActivity extends BaseActivity {
    private LinearLayout rows;

    public static void start(Context context) {
        context.startActivity(new Intent(context, BlackListActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_black_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        rows = findViewById(R.id.black_list_rows);
        findViewById(R.id.tv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        show();
    }

    private void show() {
        // Clears the old rows first, since show is run again after each removal.
        rows.removeAllViews();
        List<String> accounts = NIMClient.getService(FriendService.class).getBlackList();
        // The empty-state text shows exactly when the list has no accounts.
        findViewById(R.id.tv_empty).setVisibility(accounts.isEmpty() ? View.VISIBLE : View.GONE);
        for (String account : accounts) {
            View row = getLayoutInflater().inflate(R.layout.item_black_list, rows, false);
            ((HeadImageView) row.findViewById(R.id.head)).loadBuddyAvatar(account);
            ((TextView) row.findViewById(R.id.tv_name)).setText(UserInfoHelper.getUserName(account));
            // Each row's click captures its own account, so a tap removes that row's user.
            row.findViewById(R.id.tv_remove).setOnClickListener(v -> remove(account));
            rows.addView(row);
        }
    }

    private void remove(String account) {
        NIMClient.getService(FriendService.class).removeFromBlackList(account).setCallback(new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                if (code == 200) {
                    ToastHelper.showToast(BlackListActivity.this, "已移出黑名单");
                    // A failed removal leaves the rows as they were and only shows the code.
                    show();
                } else {
                    ToastHelper.showToast(BlackListActivity.this, "移出失败：" + code);
                }
            }
        });
    }
}
