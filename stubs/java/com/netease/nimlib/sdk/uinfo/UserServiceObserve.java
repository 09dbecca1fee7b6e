// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class UserServiceObserve {
    /** Profiles that changed, any account's. */
    public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
        Store.userInfoUpdated.register(observer, register);
    }
}
