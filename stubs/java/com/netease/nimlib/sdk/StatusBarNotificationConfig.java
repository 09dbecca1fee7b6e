// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk;

import android.app.Activity;

/** How incoming messages show in the status bar. */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
    /** Opened when the notification is tapped (the app's launcher when null). */
    public Class<? extends Activity> notificationEntrance;
}
