// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.impl.Call;
import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UserService {
    /** The profile of an account, null for an unknown one. */
    public NimUserInfo getUserInfo(String account) {
        return Store.users.get(account);
    }

    /** The profiles of the known accounts among those given. */
    public List<NimUserInfo> getUserInfoList(List<String> accounts) {
        List<NimUserInfo> list = new ArrayList<>();
        if (accounts != null) {
            for (String a : accounts) {
                if (Store.users.containsKey(a)) list.add(Store.users.get(a));
            }
        }
        return list;
    }

    public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        return Call.ok(getUserInfoList(accounts));
    }

    /** Updates the logged-in user's own profile. */
    public InvocationFuture<Void> updateUserInfo(final Map<UserInfoFieldEnum, Object> fields) {
        return Call.run(() -> {
            NimUserInfo u = Store.user(Store.me());
            for (Map.Entry<UserInfoFieldEnum, Object> e : fields.entrySet()) u.set(e.getKey(), e.getValue());
            Store.userInfoUpdated.fire(Collections.singletonList(u));
            return null;
        });
    }
}
