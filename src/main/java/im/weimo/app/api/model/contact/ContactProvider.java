package im.weimo.app.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.model.Friend;

/**
 * The logged-in account's friends.
 */
public class ContactProvider {
    /** The alias I gave a friend, null when none. */
    public String getAlias(String account) {
        Friend friend = NIMClient.getService(FriendService.class).getFriendByAccount(account);
        return friend == null ? null : friend.getAlias();
    }

    public int getMyFriendsCount() {
        return NIMClient.getService(FriendService.class).getFriendAccounts().size();
    }
}
