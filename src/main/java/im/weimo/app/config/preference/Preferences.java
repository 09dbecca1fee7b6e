package im.weimo.app.config.preference;

import android.text.TextUtils;

import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The IM account and token of the last login, for the automatic login at start.
 */
public final class Preferences {
    private static final String SP_NAME = "im_login";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "token";

    private Preferences() {
    }

    public static void saveUserAccount(String account) {
        SPUtils.putStringValue(SP_NAME, KEY_ACCOUNT, account);
    }

    public static void saveUserToken(String token) {
        SPUtils.putStringValue(SP_NAME, KEY_TOKEN, token);
    }

    /** The saved account and token, or null when either is missing. */
    public static LoginInfo getLoginInfo() {
        String account = SPUtils.getStringValue(SP_NAME, KEY_ACCOUNT, null);
        String token = SPUtils.getStringValue(SP_NAME, KEY_TOKEN, null);
        return TextUtils.isEmpty(account) || TextUtils.isEmpty(token) ? null : new LoginInfo(account, token);
    }
}
