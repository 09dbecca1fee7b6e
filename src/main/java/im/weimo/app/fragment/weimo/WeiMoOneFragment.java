/*
 * Home panel with the friend count, search entry points, a bottom menu for creating a team or
 * adding a friend, and a report shortcut. The count is set in initView and onResume. A contact
 * observer registered in onResume and removed in onPause keeps it current, so updates arrive only
 * while the fragment is resumed. Clicks go through onViewClicked, and menu taps map by index to
 * actions in choose.
 */
package im.weimo.app.fragment.weimo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseFragment;
import com.example.qlibrary.dialog.MyItemDialogListener;
import com.example.qlibrary.dialog.StyledDialog;

import im.weimo.app.R;
import im.weimo.app.activity.home.SearchFriendActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.api.model.contact.ContactChangedObserver;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.contact.activity.AddFriendActivity;
import im.weimo.app.team.helper.TeamHelper;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class WeiMoOneFragment extends BaseFragment {

    /**
     * Request code for the contact selector launch used to create a team, so that launch's result
     * can be recognized when it returns.
     */
    public static final int REQUEST_CODE_ADVANCED = 2;
    @BindView(R.id.contract_num)
    TextView contractNum;
    @BindView(R.id.weimoroot)
    NestedScrollView root;
    /**
     * Labels for the bottom dialog; their order sets the positions choose acts on: 0 creates a
     * team, 1 adds a friend.
     */
    private List<String> menus = new ArrayList<>();

    /**
     * Each callback ignores the accounts passed in and re-reads the total from the provider, so
     * blacklist changes update the count as well.
     */
    private ContactChangedObserver friendDataChangedObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            contractNum.setText(NimUIKit.getContactProvider().getMyFriendsCount() + "");
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            contractNum.setText(NimUIKit.getContactProvider().getMyFriendsCount() + "");
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            contractNum.setText(NimUIKit.getContactProvider().getMyFriendsCount() + "");
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            contractNum.setText(NimUIKit.getContactProvider().getMyFriendsCount() + "");
        }
    };


    @Override
    public void initView() {
        contractNum.setText(NimUIKit.getContactProvider().getMyFriendsCount() + "");
        Log.d("WeiMoOne", NimUIKit.getContactProvider().getMyFriendsCount() + "");
        OverScrollDecoratorHelper.setUpStaticOverScroll(root, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first, so that a second onCreate on the same instance does not add duplicate
        // labels.
        menus.clear();
        menus.add("创建群");
        menus.add("添加好友");
    }

    @OnClick({R.id.search_contract, R.id.rl_search, R.id.tv_add_contract, R.id.report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_contract:
            case R.id.rl_search:
                SearchFriendActivity.start(mActivity);
                break;
            case R.id.tv_add_contract:
                // The dialog passes the tapped label and its index; only the index goes on to
                // choose. The cancel label is given separately.
                StyledDialog.showBottomItemDialog(getActivity(), menus, "取消", true, false, new MyItemDialogListener() {
                    @Override
                    public void onItemClick(String text, int position) {
                        choose(position);
                    }
                });
                break;
            case R.id.report:
                // Opens a one-to-one session with a fixed account id.
                NimUIKit.startP2PSession(mActivity, "5d6e353e5be7f2040a632b83");
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_wei_mo_one;
    }

    private void choose(int position) {
        // Any other position does nothing.
        if (position == 0) {
            // The selector is started for a result under REQUEST_CODE_ADVANCED.
            ContactSelectActivity.Option option = TeamHelper.getCreateContactSelectOption(null, 50);
            NimUIKit.startContactSelector(getActivity(), option, REQUEST_CODE_ADVANCED);
        } else if (position == 1) {
            AddFriendActivity.start(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing true registers the observer; the matching call with false in onPause removes it.
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, true);
        // Refreshed here because changes made while the fragment was paused were not observed.
        contractNum.setText(NimUIKit.getContactProvider().getMyFriendsCount() + "");
        Log.d("WeiMoOne", NimUIKit.getContactProvider().getMyFriendsCount() + "");
    }

    @Override
    public void onPause() {
        super.onPause();
        NimUIKit.getContactChangedObservable().registerObserver(friendDataChangedObserver, false);
    }
}
