// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.AddFriendNotify;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.friend.model.Friend;
import com.netease.nimlib.sdk.impl.Call;
import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The logged-in account's friends, friend requests, blacklist, muted contacts and aliases. */
public class FriendService {
    /** DIRECT_ADD makes both friends at once; VERIFY_REQUEST sends a request (a system message) to the other. */
    public InvocationFuture<Void> addFriend(final AddFriendData data) {
        return Call.run(() -> {
            String me = Store.me();
            String to = Store.user(data.getAccount()).getAccount();
            boolean direct = data.getVerifyType() == VerifyType.DIRECT_ADD;
            if (direct) befriend(me, to);
            else Store.systemMessage(to, new SystemMessage(SystemMessageType.AddFriend, me, me, data.getMsg(),
                    new AddFriendNotify(AddFriendNotify.Event.RECV_ADD_FRIEND_VERIFY_REQUEST)));
            return null;
        });
    }

    /** Accepts or rejects the pending request from an account (404 when there is none). */
    public InvocationFuture<Void> ackAddFriendRequest(final String account, final boolean agree) {
        return Call.run(() -> {
            String me = Store.me();
            boolean found = false;
            for (SystemMessage m : Store.systemMessages(me)) {
                if (m.getType() == SystemMessageType.AddFriend && m.getStatus() == SystemMessageStatus.init
                        && account.equals(m.getFromAccount())) {
                    m.setStatus(agree ? SystemMessageStatus.passed : SystemMessageStatus.declined);
                    found = true;
                }
            }
            if (!found) throw new Call.Fail(404);
            if (agree) befriend(me, account);
            return null;
        });
    }

    /** Ends the friendship on both sides; the alias I gave goes too when asked, else it comes back on a new friendship. */
    public InvocationFuture<Void> deleteFriend(final String account, final boolean deleteAlias) {
        return Call.run(() -> {
            String me = Store.me();
            if (!Store.rel(me).friends.remove(account)) throw new Call.Fail(404);
            Store.rel(account).friends.remove(me);
            if (deleteAlias) Store.rel(me).alias.remove(account);
            Store.friendsChanged(me, Collections.<String>emptyList(), Collections.singletonList(account));
            Store.friendsChanged(account, Collections.<String>emptyList(), Collections.singletonList(me));
            return null;
        });
    }

    /** Messages from a blacklisted account are refused. */
    public InvocationFuture<Void> addToBlackList(final String account) {
        return black(account, true);
    }

    public InvocationFuture<Void> removeFromBlackList(final String account) {
        return black(account, false);
    }

    /** false: no notification for this contact's messages. */
    public InvocationFuture<Void> setMessageNotify(final String account, final boolean notify) {
        return Call.run(() -> {
            if (notify) Store.rel(Store.me()).silent.remove(account);
            else Store.rel(Store.me()).silent.add(account);
            return null;
        });
    }

    /** Sets a friend's alias (404 for one who is not a friend). */
    public InvocationFuture<Void> updateFriendFields(final String account, final Map<FriendFieldEnum, Object> fields) {
        return Call.run(() -> {
            String me = Store.me();
            if (!isMyFriend(account)) throw new Call.Fail(404);
            Object alias = fields.get(FriendFieldEnum.ALIAS);
            if (alias != null) Store.rel(me).alias.put(account, alias.toString());
            Store.friendsChanged(me, Collections.singletonList(account), Collections.<String>emptyList());
            return null;
        });
    }

    public List<String> getFriendAccounts() {
        return new ArrayList<>(mine().friends);
    }

    /** The friend with the alias I gave, or null for one who is not a friend. */
    public Friend getFriendByAccount(String account) {
        return isMyFriend(account) ? new Friend(mine().alias.get(account)) : null;
    }

    public boolean isMyFriend(String account) {
        return mine().friends.contains(account);
    }

    public List<String> getBlackList() {
        return new ArrayList<>(mine().black);
    }

    public boolean isInBlackList(String account) {
        return mine().black.contains(account);
    }

    public boolean isNeedMessageNotify(String account) {
        return !mine().silent.contains(account);
    }

    /** The logged-in account's relations, or empty ones when logged out. */
    private static Store.Relations mine() {
        return Store.account == null ? new Store.Relations() : Store.rel(Store.account);
    }

    private static void befriend(String a, String b) {
        Store.rel(a).friends.add(b);
        Store.rel(b).friends.add(a);
        Store.friendsChanged(a, Collections.singletonList(b), Collections.<String>emptyList());
        Store.friendsChanged(b, Collections.singletonList(a), Collections.<String>emptyList());
    }

    private static InvocationFuture<Void> black(final String account, final boolean add) {
        return Call.run(() -> {
            String me = Store.me();
            boolean changed = add ? Store.rel(me).black.add(account) : Store.rel(me).black.remove(account);
            List<String> one = Collections.singletonList(account);
            List<String> none = Collections.emptyList();
            if (changed) Store.blackListChanged.fire(new BlackListChangedNotify(add ? one : none, add ? none : one));
            return null;
        });
    }
}
