// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.impl.Store;

import java.util.HashMap;
import java.util.Map;

public final class NIMClient {
    private static final Map<Class<?>, Object> services = new HashMap<>();

    private NIMClient() {
    }

    /** Starts the SDK in this app process; with saved login info the session is restored at once if the token holds. */
    public static void init(Context context, LoginInfo autoLogin) {
        Store.start(context, autoLogin);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> service) {
        Object s = services.get(service);
        if (s == null) {
            try {
                s = service.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(service.getName(), e);
            }
            services.put(service, s);
        }
        return (T) s;
    }

    /** The account this device is logged in as, or null. */
    public static String getCurrentAccount() {
        return Store.account;
    }

    /** Whether incoming messages are shown in the status bar. */
    public static void toggleNotification(boolean on) {
        Store.notificationOn = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        Store.notificationConfig = config;
    }
}
