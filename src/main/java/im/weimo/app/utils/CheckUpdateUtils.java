/*
 * Compares the version stored under user_info/app_version with the installed version name, one
 * dotted part at a time, and shows a dismissable one-button notice only when the stored version is
 * higher.
 */
package im.weimo.app.utils;

import android.app.Activity;

import com.example.qlibrary.dialog.DialogUtils;
import com.example.qlibrary.utils.AppUtil;
import com.example.qlibrary.utils.SPUtils;

public final class CheckUpdateUtils {

    /**
     * Tells the user when the server's last login answer named a newer version ("app_version")
     * than the one installed.
     */
    public static void weatherUpdate(Activity activity) {
        // An empty stored value splits to a single empty part, which parses as 0, so it reads as
        // version 0.
        String remote = SPUtils.getStringValue("user_info", "app_version", "");
        if (newer(remote, AppUtil.getVersionName(activity))) {
            DialogUtils.showOneBtn(activity, "发现新版本", "微陌 " + remote + " 已发布，请更新到最新版本", "知道了",
                    true, true, dialog -> dialog.dismiss());
        }
    }

    private static boolean newer(String remote, String local) {
        String[] r = remote.split("\\."), l = local.split("\\.");
        // Missing or non-numeric parts count as 0, so 1.2 equals 1.2.0 and 1.10 beats 1.9, since
        // 10 > 9 is compared as numbers.
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = part(r, i), b = part(l, i);
            if (a != b) return a > b;
        }
        return false;
    }

    private static int part(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
