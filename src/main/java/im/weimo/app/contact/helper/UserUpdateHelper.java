/*
 * Sends a single-field change of the logged-in user's IM profile to the user service; the caller's
 * callback receives the result code.
 */
package im.weimo.app.contact.helper;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.Collections;

/**
 * Changes one field of the logged-in user's IM profile.
 */
public final class UserUpdateHelper {
    private UserUpdateHelper() {
    }

    public static void update(UserInfoFieldEnum field, Object value, RequestCallbackWrapper<Void> callback) {
        // The map holds exactly one entry, so each call changes one field.
        NIMClient.getService(UserService.class).updateUserInfo(Collections.singletonMap(field, value)).setCallback(callback);
    }
}
