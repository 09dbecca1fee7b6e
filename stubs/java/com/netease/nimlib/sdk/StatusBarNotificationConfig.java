// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk;

/** How incoming messages show in the status bar. */
public class StatusBarNotificationConfig {
    public boolean ring = true;
    public boolean vibrate = true;
}
