package im.weimo.app.config;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * What the running app keeps in memory: the logged-in account and the default notification style.
 */
public final class DataCache {
    private static String account;
    private static StatusBarNotificationConfig notificationConfig;

    private DataCache() {
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DataCache.account = account;
    }

    public static void clear() {
        account = null;
    }

    /** The default status bar style: sound and vibration, tapping opens the launcher. */
    public static StatusBarNotificationConfig getNotificationConfig() {
        if (notificationConfig == null) notificationConfig = new StatusBarNotificationConfig();
        return notificationConfig;
    }

    /** Called by SplashActivity around its start; nothing reads the state, so it is not kept. */
    public static void setMainTaskLaunching(boolean launching) {
    }
}
