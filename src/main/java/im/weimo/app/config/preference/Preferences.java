package im.weimo.app.config.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.LoginInfo;

import im.weimo.app.WeiMoApp;

/**
 * The IM account and token of the last login, for the automatic login at start.
 */
public final class Preferences {
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_TOKEN = "token";

    private Preferences() {
    }

    public static void saveUserAccount(String account) {
        prefs().edit().putString(KEY_ACCOUNT, account).apply();
    }

    public static void saveUserToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    /** The saved account and token, or null when either is missing. */
    public static LoginInfo getLoginInfo() {
        String account = prefs().getString(KEY_ACCOUNT, null);
        String token = prefs().getString(KEY_TOKEN, null);
        return TextUtils.isEmpty(account) || TextUtils.isEmpty(token) ? null : new LoginInfo(account, token);
    }

    private static SharedPreferences prefs() {
        return WeiMoApp.getInstance().getSharedPreferences("im_login", Context.MODE_PRIVATE);
    }
}
