// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.friend.model;

import java.io.Serializable;

/** What a friend system message tells: which step of adding a friend. */
public class AddFriendNotify implements Serializable {
    private final Event event;

    public AddFriendNotify(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    public enum Event {
        RECV_ADD_FRIEND_VERIFY_REQUEST
    }
}
