// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.friend.model;

public class Friend {
    private final String account;
    private final String alias;

    public Friend(String account, String alias) {
        this.account = account;
        this.alias = alias;
    }

    public String getAccount() {
        return account;
    }

    /** The name I gave this friend, or null. */
    public String getAlias() {
        return alias;
    }
}
