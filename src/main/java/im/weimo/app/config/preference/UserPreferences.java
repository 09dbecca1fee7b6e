package im.weimo.app.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

import im.weimo.app.WeiMoApp;

/**
 * The user's message settings.
 */
public final class UserPreferences {
    private static final String KEY_NOTIFICATION = "notification_toggle";
    private static final String KEY_DELETE_ALIAS = "delete_friend_and_alias";
    private static final String KEY_STATUS_SAVED = "status_config";
    private static final String KEY_STATUS_RING = "status_ring";
    private static final String KEY_STATUS_VIBRATE = "status_vibrate";

    private UserPreferences() {
    }

    /** Whether incoming messages show in the status bar; on until turned off. */
    public static boolean getNotificationToggle() {
        return prefs().getBoolean(KEY_NOTIFICATION, true);
    }

    /** Whether deleting a friend also forgets the alias given; off until turned on. */
    public static boolean isDeleteFriendAndDeleteAlias() {
        return prefs().getBoolean(KEY_DELETE_ALIAS, false);
    }

    /** The saved status bar style, or null when none was saved. */
    public static StatusBarNotificationConfig getStatusConfig() {
        SharedPreferences p = prefs();
        if (!p.getBoolean(KEY_STATUS_SAVED, false)) return null;
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = p.getBoolean(KEY_STATUS_RING, true);
        config.vibrate = p.getBoolean(KEY_STATUS_VIBRATE, true);
        return config;
    }

    public static void setStatusConfig(StatusBarNotificationConfig config) {
        prefs().edit().putBoolean(KEY_STATUS_SAVED, true).putBoolean(KEY_STATUS_RING, config.ring)
                .putBoolean(KEY_STATUS_VIBRATE, config.vibrate).apply();
    }

    private static SharedPreferences prefs() {
        return WeiMoApp.getInstance().getSharedPreferences("user_preferences", Context.MODE_PRIVATE);
    }
}
