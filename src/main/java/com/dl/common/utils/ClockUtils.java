/*
 * Countdown for a resend-code control, used the same way by both public methods. clock saves the
 * view's text and disables the view. A Runnable, reposted on the main looper each second, then
 * writes the seconds left until it reaches zero, after which it restores the text and enables the
 * view again.
 */
package com.dl.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

/**
 * The resend-code countdown: the view is disabled and shows the seconds left, then gets its text
 * back and is enabled again.
 */
public final class ClockUtils {

    public static void clockTextView(int seconds, TextView view, Activity activity) {
        clock(seconds, view, activity);
    }

    public static void clockButton(int seconds, Button button, Activity activity) {
        clock(seconds, button, activity);
    }

    private static void clock(int seconds, TextView view, Activity activity) {
        CharSequence text = view.getText();
        view.setEnabled(false);
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable tick = new Runnable() {
            // Each run shows left, then decrements it: with seconds = 3 the view shows 3s, 2s and
            // 1s, and the fourth run, about three seconds in, restores it.
            int left = seconds;

            @Override
            public void run() {
                // Once the activity is finishing the chain ends without reposting, and the view is
                // left as it is.
                if (activity.isFinishing()) return;
                if (left <= 0) {
                    view.setText(text);
                    view.setEnabled(true);
                    return;
                }
                view.setText(left-- + "s");
                handler.postDelayed(this, 1000);
            }
        };
        // The first tick runs at once on the caller's thread, so the view changes before this
        // method returns.
        tick.run();
    }
}
