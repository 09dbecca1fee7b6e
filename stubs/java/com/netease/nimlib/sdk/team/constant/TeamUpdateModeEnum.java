// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.team.constant;

/** Who may change the name, introduction, announcement and icon. */
public enum TeamUpdateModeEnum {
    Manager, All;

    public int getValue() {
        return ordinal();
    }
}
