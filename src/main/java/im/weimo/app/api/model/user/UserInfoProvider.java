/*
 * Reads user infos from the IM UserService, either synchronously from what the SDK holds or
 * asynchronously through fetchUserInfo for a single account.
 */
package im.weimo.app.api.model.user;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import im.weimo.app.api.model.SimpleCallback;

import java.util.Collections;
import java.util.List;

/**
 * User infos (NimUserInfo objects) from the IM service.
 */
public class UserInfoProvider {
    /** null for an unknown account. */
    public UserInfo getUserInfo(String account) {
        return NIMClient.getService(UserService.class).getUserInfo(account);
    }

    public void getUserInfoAsync(String account, final SimpleCallback<NimUserInfo> callback) {
        NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                .setCallback(SimpleCallback.of((boolean success, List<NimUserInfo> result, int code) -> {
                    // A successful request with an empty result is reported as a failure with code
                    // 404, a failed request keeps the SDK's code, and a found info reports 200.
                    // Example: a request that succeeds but returns [] gives onResult(false, null,
                    // 404).
                    NimUserInfo info = success && !result.isEmpty() ? result.get(0) : null;
                    callback.onResult(info != null, info, info != null ? 200 : success ? 404 : code);
                }));
    }
}
