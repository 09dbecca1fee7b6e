// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    /** Friends at once. */
    DIRECT_ADD,
    /** A request the other user accepts or rejects. */
    VERIFY_REQUEST
}
