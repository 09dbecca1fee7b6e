// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk;

/** Online status of this device's session. */
public enum StatusCode {
    UNLOGIN, LOGINED, KICKOUT, PWD_ERROR;

    /** The session ended for good: the app must log in again. */
    public boolean wontAutoLogin() {
        return this == KICKOUT || this == PWD_ERROR;
    }
}
