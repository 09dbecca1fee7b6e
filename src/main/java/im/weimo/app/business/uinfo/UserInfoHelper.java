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

    /** The alias I gave a friend, else the nickname, else the account id. */
    public static String getUserName(String account) {
        String alias = NimUIKit.getContactProvider().getAlias(account);
        if (!TextUtils.isEmpty(alias)) return alias;
        UserInfo user = NimUIKit.getUserInfoProvider().getUserInfo(account);
        return user == null || TextUtils.isEmpty(user.getName()) ? account : user.getName();
    }
}
