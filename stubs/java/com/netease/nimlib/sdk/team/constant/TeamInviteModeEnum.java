// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.team.constant;

/** Who may invite: managers (and the owner), or everyone. */
public enum TeamInviteModeEnum {
    Manager, All;

    public int getValue() {
        return ordinal();
    }
}
