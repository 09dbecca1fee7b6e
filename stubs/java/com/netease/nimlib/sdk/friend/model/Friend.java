// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.friend.model;

public class Friend {
    private final String alias;

    public Friend(String alias) {
        this.alias = alias;
    }

    /** The name I gave this friend, or null. */
    public String getAlias() {
        return alias;
    }
}
