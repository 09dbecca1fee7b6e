// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg.model;

public enum QueryDirectionEnum {
    /** Earlier than the anchor (the latest ones when the anchor's time is 0). */
    QUERY_OLD
}
