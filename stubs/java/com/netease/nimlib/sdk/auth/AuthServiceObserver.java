// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.impl.Store;

public class AuthServiceObserver {
    /** Status changes of this device's session, e.g. {@link StatusCode#KICKOUT}. */
    public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
        Store.online.register(observer, register);
    }
}
