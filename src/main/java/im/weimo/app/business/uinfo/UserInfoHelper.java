package im.weimo.app.business.uinfo;

import android.text.TextUtils;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import im.weimo.app.api.NimUIKit;

/**
 * Display names of IM accounts.
 */
public final class UserInfoHelper {
    private UserInfoHelper() {
    }

    /** The profile nickname, else the account id. */
    public static String getUserName(String account) {
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return user == null || TextUtils.isEmpty(user.getName()) ? account : user.getName();
    }
}
