/*
 * Shows short or long toasts from a string or a string resource. Every overload goes through show,
 * which uses the application context and moves to the main thread when called from another thread.
 */
package im.weimo.app.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Toasts on the application context; callable from any thread. */
public final class ToastHelper {

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int stringResId) {
        show(context, context.getString(stringResId), Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showToastLong(Context context, int stringResId) {
        show(context, context.getString(stringResId), Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        // A null text shows nothing.
        if (text == null) return;
        // The application context does not belong to any one screen, so a toast still shows after
        // the calling activity has finished.
        Context app = context.getApplicationContext();
        Runnable show = () -> Toast.makeText(app, text, duration).show();
        // On the main thread the toast shows at once; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
