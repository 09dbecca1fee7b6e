/*
 * Reads and writes small session values in the "user_info" preferences file shared with
 * SaveDataUtils, and routes a scanned QR result to either the team-join screen or a personal-card
 * screen. The getters return an empty string when a key was never written, except getLocation,
 * which falls back to "0,0". The login markers are written by saveLoginWmInfo and read back by
 * getUserPhone and getUserPwd.
 */
package im.weimo.app.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.StringUtils;

import im.weimo.app.contact.activity.PersonalCardActivity;
import im.weimo.app.activity.home.JoinTeamActivity;

public class TokenUtils {
    private static final String SP_NAME = "user_info";

    public static String getAuthenHeader() {
        // Builds the Authorization header value from the stored login token; with no token saved
        // the result is "Bearer " followed by nothing.
        return "Bearer " + SPUtils.getStringValue(SP_NAME, "loginToken", "");
    }
    /**
     * Extracts the value after the first "=" up to the next "&" (or the end) from the scan result
     * in the "result" extra. For "x?id=12345&t=1", begin is 5, end is 10, and uid is "12345",
     * which is all digits and goes to JoinTeamActivity. An id of 11 or more characters that is not
     * all digits opens PersonalCardActivity. If there is no "=", indexOf returns -1, begin becomes
     * 0 and the search starts at the string's start.
     */
    public static void HandleQrCode(Intent data, Activity activity) {
        String result = data.getStringExtra("result");
        int begin = result.indexOf("=") + 1;
        int end = result.indexOf("&", begin);
        String uid = result.substring(begin, end < 0 ? result.length() : end);
        Log.d("TokenUtils", uid);
        if (StringUtils.isAllNumber(uid) || uid.length() <= 10) {
            JoinTeamActivity.start(activity, uid);
        } else {
            PersonalCardActivity.start(activity, uid, "");
        }
    }

    public static String getSymbol() {
        return SPUtils.getStringValue(SP_NAME, "user_symbol", "");
    }

    public static String getUserId() {
        return SPUtils.getStringValue(SP_NAME, "userid", "");
    }

    /**
     * Writes "input_phone_num", a key separate from the "user_account" key that getUserPhone
     * reads.
     */
    public static void saveUserInfo(String phone) {
        SPUtils.putStringValue(SP_NAME, "input_phone_num", phone);
    }

    public static String getUserPwd() {
        return SPUtils.getStringValue(SP_NAME, "user_password", "");
    }

    public static String getUserPhone() {
        return SPUtils.getStringValue(SP_NAME, "user_account", "");
    }

    // 密码本身不保存,只记下已用密码登录过(自动登录只看它是否为空)
    public static void saveLoginWmInfo(String phone) {
        SPUtils.putStringValue(SP_NAME, "user_account", phone);
        SPUtils.putStringValue(SP_NAME, "user_password", "1");
    }

    /**
     * Returns the stored location string, or "0,0" if none was saved.
     */
    public static String getLocation(){
        return SPUtils.getStringValue(SP_NAME, "local_location", "0,0");
    }
}
