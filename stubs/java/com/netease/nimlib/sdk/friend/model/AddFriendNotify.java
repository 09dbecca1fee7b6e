// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;

/** What a friend system message tells: who, and which step of adding a friend. */
public class AddFriendNotify implements Serializable {
    private final String account;
    private final Event event;

    public AddFriendNotify(String account, Event event) {
        this.account = account;
        this.event = event;
    }

    public String getAccount() {
        return account;
    }

    public Event getEvent() {
        return event;
    }

    public enum Event {
        RECV_ADD_FRIEND_VERIFY_REQUEST
    }
}
