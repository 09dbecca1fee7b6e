// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.friend.model;

import java.util.List;

public class FriendChangedNotify {
    private final List<String> added;
    private final List<String> deleted;

    public FriendChangedNotify(List<String> added, List<String> deleted) {
        this.added = added;
        this.deleted = deleted;
    }

    /** Friends added, or whose alias changed. */
    public List<String> getAddedOrUpdatedFriendAccounts() {
        return added;
    }

    public List<String> getDeletedFriends() {
        return deleted;
    }
}
