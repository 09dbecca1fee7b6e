/*
 * Copies a server-returned user profile into the shared-preferences file "user_info", one key per
 * field, so other code can read the current user back later. Three overloads take the login,
 * protect and registration response beans; all write under the same key names, so whichever runs
 * last sets the shared values. Each overload writes only its own subset of keys, and keys it skips
 * keep whatever an earlier save stored. TokenUtils reads several of these keys, such as
 * "loginToken", "userid" and "user_symbol", from the same file.
 */
package im.weimo.app.utils;

import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.entity.Login;
import im.weimo.app.entity.ProtectBean;
import im.weimo.app.entity.RegisteUser;

public class SaveDataUtils {
    /**
     * Preference file name; it must match the SP_NAME in TokenUtils, or the getters there would
     * read an empty file.
     */
    private static final String SP_NAME = "user_info";

    /**
     * Saves a login response, the fullest of the three overloads. dataBean, its user and its
     * platforms object are dereferenced with no null check, so all three must be non-null or a
     * NullPointerException stops the save partway, leaving earlier keys already written.
     */
    public static void saveData(Login.DataBean dataBean) {
        Login.DataBean.UserBean user = dataBean.getUser();
        // Only the login overload writes "bind_platform", from the platforms object's
        // bindMobilephone value.
        SPUtils.putIntValue(SP_NAME, "bind_platform", dataBean.getPlatforms().getBindMobilephone());
        // Tokens and remote data version are written only here and in the registration overload;
        // the protect overload leaves them unchanged.
        SPUtils.putStringValue(SP_NAME, "imToken", dataBean.getImToken());
        SPUtils.putStringValue(SP_NAME, "loginToken", dataBean.getLoginToken());
        SPUtils.putStringValue(SP_NAME, "app_version", dataBean.getRemoteDataVersion());
        SPUtils.putStringValue(SP_NAME, "userid", user.get_id());
        SPUtils.putStringValue(SP_NAME, "nick_name", user.getNickname());
        SPUtils.putStringValue(SP_NAME, "user_phone", user.getMobilephone());
        SPUtils.putStringValue(SP_NAME, "user_assign", user.getSign());
        SPUtils.putStringValue(SP_NAME, "user_head", user.getAvatar());
        SPUtils.putStringValue(SP_NAME, "user_symbol", user.getSymbol());
        SPUtils.putStringValue(SP_NAME, "user_location", user.getLocation());
        SPUtils.putStringValue(SP_NAME, "user_birth", user.getBirthAt());
        SPUtils.putStringValue(SP_NAME, "user_marry", user.getMarital());
        SPUtils.putStringValue(SP_NAME, "user_auth_name", user.getAuthenticationName());
        SPUtils.putStringValue(SP_NAME, "user_auth_no", user.getAuthenticationNo());
        SPUtils.putStringValue(SP_NAME, "user_ali_nickName", user.getAliNickname());
        SPUtils.putStringValue(SP_NAME, "user_ali_uid", user.getAliUid());
        // Numeric profile fields go through putIntValue, so the getters must return int-compatible
        // values.
        SPUtils.putIntValue(SP_NAME, "user_blindStatus", user.getUserblindstatus());
        SPUtils.putIntValue(SP_NAME, "user_logintime", user.getLoginTime());
        SPUtils.putIntValue(SP_NAME, "user_sex", user.getGender());
        SPUtils.putIntValue(SP_NAME, "user_age", user.getAge());
        SPUtils.putIntValue(SP_NAME, "user_height", user.getHeight());
        SPUtils.putIntValue(SP_NAME, "user_auth", user.getAuthentication());
        SPUtils.putIntValue(SP_NAME, "pay_pwd", user.getPaypassword());
        // "user_pwd" is a different key from "user_password", which TokenUtils.getUserPwd reads,
        // so this value does not affect that check.
        SPUtils.putIntValue(SP_NAME, "user_pwd", user.getPassword());
        // Money is narrowed from double to float, which keeps about seven significant digits; for
        // example 12345678.91 is stored as 12345679.0.
        SPUtils.putFloatValue(SP_NAME, "user_cash", (float)user.getCash());
        SPUtils.putFloatValue(SP_NAME, "user_deposit", (float)user.getDeposit());
    }

    /**
     * Saves a protect response's profile fields without touching the tokens, "bind_platform" or
     * "user_deposit", which keep the values from the last login or registration save; bean must be
     * non-null.
     */
    public static void saveData(ProtectBean.DataBean bean) {
        SPUtils.putStringValue(SP_NAME, "userid", bean.get_id());
        SPUtils.putStringValue(SP_NAME, "nick_name", bean.getNickname());
        SPUtils.putStringValue(SP_NAME, "user_phone", bean.getMobilephone());
        SPUtils.putStringValue(SP_NAME, "user_assign", bean.getSign());
        SPUtils.putStringValue(SP_NAME, "user_head", bean.getAvatar());
        SPUtils.putStringValue(SP_NAME, "user_symbol", bean.getSymbol());
        SPUtils.putStringValue(SP_NAME, "user_location", bean.getLocation());
        SPUtils.putStringValue(SP_NAME, "user_birth", bean.getBirthAt());
        SPUtils.putStringValue(SP_NAME, "user_marry", bean.getMarital());
        SPUtils.putStringValue(SP_NAME, "user_auth_name", bean.getAuthenticationName());
        SPUtils.putStringValue(SP_NAME, "user_auth_no", bean.getAuthenticationNo());
        SPUtils.putStringValue(SP_NAME, "user_ali_nickName", bean.getAliNickname());
        SPUtils.putStringValue(SP_NAME, "user_ali_uid", bean.getAliUid());
        SPUtils.putIntValue(SP_NAME, "user_blindStatus", bean.getUserblindstatus());
        SPUtils.putIntValue(SP_NAME, "user_logintime", bean.getLoginTime());
        SPUtils.putIntValue(SP_NAME, "user_sex", bean.getGender());
        SPUtils.putIntValue(SP_NAME, "user_age", bean.getAge());
        SPUtils.putIntValue(SP_NAME, "user_height", bean.getHeight());
        SPUtils.putIntValue(SP_NAME, "user_auth", bean.getAuthentication());
        SPUtils.putIntValue(SP_NAME, "pay_pwd", bean.getPaypassword());
        SPUtils.putIntValue(SP_NAME, "user_pwd", bean.getPassword());
        SPUtils.putFloatValue(SP_NAME, "user_cash", (float)bean.getCash());
    }

    /**
     * Saves a registration response; unlike the login overload it writes neither "bind_platform"
     * nor "user_birth", so those keep any previously stored values. dataBean and its user must be
     * non-null.
     */
    public static void saveData(RegisteUser.DataBean dataBean) {
        RegisteUser.DataBean.UserBean user = dataBean.getUser();
        SPUtils.putStringValue(SP_NAME, "imToken", dataBean.getImToken());
        SPUtils.putStringValue(SP_NAME, "loginToken", dataBean.getLoginToken());
        SPUtils.putStringValue(SP_NAME, "app_version", dataBean.getRemoteDataVersion());
        SPUtils.putStringValue(SP_NAME, "userid", user.get_id());
        SPUtils.putStringValue(SP_NAME, "nick_name", user.getNickname());
        SPUtils.putStringValue(SP_NAME, "user_phone", user.getMobilephone());
        SPUtils.putStringValue(SP_NAME, "user_assign", user.getSign());
        SPUtils.putStringValue(SP_NAME, "user_head", user.getAvatar());
        SPUtils.putStringValue(SP_NAME, "user_symbol", user.getSymbol());
        SPUtils.putStringValue(SP_NAME, "user_location", user.getLocation());
        SPUtils.putStringValue(SP_NAME, "user_marry", user.getMarital());
        SPUtils.putStringValue(SP_NAME, "user_auth_name", user.getAuthenticationName());
        SPUtils.putStringValue(SP_NAME, "user_auth_no", user.getAuthenticationNo());
        SPUtils.putStringValue(SP_NAME, "user_ali_nickName", user.getAliNickname());
        SPUtils.putStringValue(SP_NAME, "user_ali_uid", user.getAliUid());
        SPUtils.putIntValue(SP_NAME, "user_blindStatus", user.getUserblindstatus());
        SPUtils.putIntValue(SP_NAME, "user_logintime", user.getLoginTime());
        SPUtils.putIntValue(SP_NAME, "user_sex", user.getGender());
        SPUtils.putIntValue(SP_NAME, "user_age", user.getAge());
        SPUtils.putIntValue(SP_NAME, "user_height", user.getHeight());
        SPUtils.putIntValue(SP_NAME, "user_auth", user.getAuthentication());
        SPUtils.putIntValue(SP_NAME, "pay_pwd", user.getPaypassword());
        SPUtils.putIntValue(SP_NAME, "user_pwd", user.getPassword());
        SPUtils.putFloatValue(SP_NAME, "user_cash", (float)user.getCash());
        SPUtils.putFloatValue(SP_NAME, "user_deposit", (float)user.getDeposit());
    }
}
