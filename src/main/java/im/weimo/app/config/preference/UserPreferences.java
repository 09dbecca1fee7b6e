package im.weimo.app.config.preference;

import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * The user's message settings.
 */
public final class UserPreferences {
    private static final String SP_NAME = "user_preferences";
    private static final String KEY_NOTIFICATION = "notification_toggle";
    private static final String KEY_DELETE_ALIAS = "delete_friend_and_alias";
    private static final String KEY_STATUS_SAVED = "status_config";
    private static final String KEY_STATUS_RING = "status_ring";
    private static final String KEY_STATUS_VIBRATE = "status_vibrate";

    private UserPreferences() {
    }

    /** Whether incoming messages show in the status bar; on until turned off. */
    public static boolean getNotificationToggle() {
        return SPUtils.getBooleanValue(SP_NAME, KEY_NOTIFICATION, true);
    }

    /** Whether deleting a friend also forgets the alias given; off until turned on. */
    public static boolean isDeleteFriendAndDeleteAlias() {
        return SPUtils.getBooleanValue(SP_NAME, KEY_DELETE_ALIAS, false);
    }

    /** The saved status bar style, or null when none was saved. */
    public static StatusBarNotificationConfig getStatusConfig() {
        if (!SPUtils.getBooleanValue(SP_NAME, KEY_STATUS_SAVED, false)) return null;
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = SPUtils.getBooleanValue(SP_NAME, KEY_STATUS_RING, true);
        config.vibrate = SPUtils.getBooleanValue(SP_NAME, KEY_STATUS_VIBRATE, true);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        SPUtils.putBooleanValue(SP_NAME, KEY_STATUS_RING, config.ring);
        SPUtils.putBooleanValue(SP_NAME, KEY_STATUS_VIBRATE, config.vibrate);
        SPUtils.putBooleanValue(SP_NAME, KEY_STATUS_SAVED, true);
    }
}
