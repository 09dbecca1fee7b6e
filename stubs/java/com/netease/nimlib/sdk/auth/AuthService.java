// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.impl.Call;
import com.netease.nimlib.sdk.impl.Store;

public class AuthService {
    /** Logs this device in with the token the app's server issued: 404 for an unknown account, 302 for a wrong token. */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        int code = Store.check(info);
        if (code != 200) return Call.fail(code);
        Store.kickedClientType = 0;
        Store.setSession(info.getAccount(), StatusCode.LOGINED);
        return Call.ok(info);
    }

    public void logout() {
        if (Store.account != null) Store.setSession(null, StatusCode.UNLOGIN);
    }

    /** The client type of the login that put this device offline (16 web, 4 PC, 64 Mac, 32 server, else mobile). */
    public int getKickedClientType() {
        return Store.kickedClientType;
    }
}
