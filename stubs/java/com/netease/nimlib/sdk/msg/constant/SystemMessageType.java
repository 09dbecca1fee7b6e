// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg.constant;

public enum SystemMessageType {
    /** A friend request (the attach object is an AddFriendNotify). */
    AddFriend,
    /** Someone asks to join a team the receiver owns or manages. */
    ApplyJoinTeam
}
