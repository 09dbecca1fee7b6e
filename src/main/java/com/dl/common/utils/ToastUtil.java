package com.dl.common.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/** App-wide toasts; init() once at start. Callable from any thread. */
public final class ToastUtil {
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** An error or a refused input, shown in the middle of the screen. */
    public static void warn(String msg) {
        show(msg, Gravity.CENTER);
    }

    public static void normal(String msg) {
        show(msg, 0);
    }

    private static void show(String msg, int gravity) {
        if (TextUtils.isEmpty(msg)) return;
        Runnable show = () -> {
            Toast t = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
            if (gravity != 0) t.setGravity(gravity, 0, 0);
            t.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
