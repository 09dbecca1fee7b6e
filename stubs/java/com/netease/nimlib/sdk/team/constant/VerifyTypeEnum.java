// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.team.constant;

/** How one joins: at once, by an application a manager passes, or not at all. */
public enum VerifyTypeEnum {
    Free, Apply, Private;

    public int getValue() {
        return ordinal();
    }
}
