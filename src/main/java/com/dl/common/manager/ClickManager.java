/*
 * Wraps a view's click listener so the callback runs at most once per INTERVAL milliseconds,
 * measured on the uptime clock that keeps counting in sleep.
 */
package com.dl.common.manager;

import android.os.SystemClock;
import android.view.View;

/** Click handling that ignores a second click within a second (no double submit). */
public class ClickManager {
    private static final long INTERVAL = 1000;
    private static final ClickManager INSTANCE = new ClickManager();

    public interface Callback {
        void onCallback();
    }

    public static ClickManager getInstance() {
        return INSTANCE;
    }

    public void singleClick(View view, Callback callback) {
        // A one-slot array lets the lambda update the time of the last accepted click, and each
        // call gets its own slot. Starting at -INTERVAL lets the first click through even right
        // after boot.
        long[] last = {-INTERVAL};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] < INTERVAL) return;
            last[0] = now;
            callback.onCallback();
        });
    }
}
