// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk;

/** Online status of this device's session. */
public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT
}
