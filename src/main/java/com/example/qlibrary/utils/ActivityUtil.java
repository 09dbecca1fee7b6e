/*
 * Two activity helpers: one opens a screen and finishes the current one, the other reads the
 * system status bar height in pixels.
 */
package com.example.qlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class ActivityUtil {

    public static void startAndFinishActivity(Activity from, Intent intent) {
        from.startActivity(intent);
        from.finish();
    }

    public static int calcStatusBarHeight(Context context) {
        // Looks up the platform's own dimension by name; 0 is returned when no such id exists.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
