/*
 * Lists the user's friends from the IM SDK's friend service, sorted by letter, with entries for
 * new friend requests and the group list. onResume registers a contact-change observer and
 * reloads; onPause makes the same call with false. Friend adds, updates and deletes therefore
 * rebuild the list only while the page is resumed. load refills the one shared list in place and
 * notifies the adapter that initView built on it.
 */
package im.weimo.app.fragment.contact;

import android.view.View;
import android.widget.ListView;

import com.dl.common.base.BaseFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import im.weimo.app.R;
import im.weimo.app.activity.home.NewFriendActivity;
import im.weimo.app.activity.home.TeamViewActivity;
import im.weimo.app.adapter.AddressAdapter;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.api.model.contact.ContactChangedObserver;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.entity.ContactAddress;
import im.weimo.app.utils.CharacterParser;
import im.weimo.app.utils.CompareSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "通讯录" page of the contacts tab: the friend requests, my groups, then my friends by letter; a friend opens
 * his card.
 */
public class ContactFirstFragment extends BaseFragment {
    /**
     * Owned by this fragment and handed to the adapter once; load clears and refills this same
     * instance, so replacing it with a new list would leave the adapter showing stale rows.
     */
    private final List<ContactAddress> friends = new ArrayList<>();
    private AddressAdapter adapter;

    /**
     * Black-list changes leave the list as is; any friend add, update or delete reloads it in
     * full.
     */
    private final ContactChangedObserver observer = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            load();
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            load();
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_contact_first;
    }

    @Override
    public void initView() {
        View root = getView();
        root.findViewById(R.id.new_friend).setOnClickListener(v -> startActivity(NewFriendActivity.class));
        root.findViewById(R.id.my_team).setOnClickListener(v -> TeamViewActivity.start(mActivity));
        ListView list = root.findViewById(R.id.contact_list);
        // The empty view shows whenever load leaves friends empty.
        list.setEmptyView(root.findViewById(R.id.empty_contact));
        adapter = new AddressAdapter(mActivity, friends);
        list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        NimUIKit.getContactChangedObservable().registerObserver(observer, true);
        // Reloading on every resume picks up changes made while paused, when the observer was off.
        load();
    }

    @Override
    public void onPause() {
        super.onPause();
        NimUIKit.getContactChangedObservable().registerObserver(observer, false);
    }

    private void load() {
        friends.clear();
        for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
            ContactAddress friend = new ContactAddress();
            String name = UserInfoHelper.getUserName(account);
            // Takes the first character of getSelling(name) and upper-cases it; for example, a
            // result starting with 'w' gives 'W'.
            String letter = CharacterParser.getInstance().getSelling(name).substring(0, 1).toUpperCase();
            UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
            friend.setName(name);
            // Anything outside A to Z, such as a digit, is filed under '#'; for example, '7'
            // becomes '#'.
            friend.setLetter(letter.matches("[A-Z]") ? letter : "#");
            friend.setUserId(account);
            // The provider may return no info for an account; the avatar is then left null.
            friend.setUserimg(user == null ? null : user.getAvatar());
            friends.add(friend);
        }
        // Sorts only after every entry is built, and before the adapter is told, so the list is
        // never shown half sorted.
        Collections.sort(friends, new CompareSort());
        adapter.notifyDataSetChanged();
    }
}
