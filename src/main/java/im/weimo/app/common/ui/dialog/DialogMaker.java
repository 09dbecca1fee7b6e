/*
 * Keeps at most one progress dialog, in a static field. Each show first dismisses the current
 * dialog, then builds, shows and returns a new one. dismissProgressDialog and isShowing act on
 * whichever dialog is current. The short overloads pass no title and no cancel listener, and the
 * first always makes the dialog cancelable.
 */
package im.weimo.app.common.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/** The one progress dialog of the app: showing a new one replaces the old. */
public final class DialogMaker {
    /**
     * Holds the dialog, and through it its context, until dismissProgressDialog clears the field.
     */
    private static ProgressDialog progressDialog;

    public static ProgressDialog showProgressDialog(Context context, String message) {
        return showProgressDialog(context, null, message, true, null);
    }

    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable) {
        return showProgressDialog(context, null, message, cancelable, null);
    }

    public static ProgressDialog showProgressDialog(Context context, String title, String message, boolean cancelable,
                                                    DialogInterface.OnCancelListener cancelListener) {
        // Dismissing first means a new show never leaves an older dialog on screen with no
        // reference left to close it.
        dismissProgressDialog();
        progressDialog = new ProgressDialog(context);
        if (title != null) progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(cancelListener);
        progressDialog.show();
        return progressDialog;
    }

    /** Safe when nothing shows or its screen is already gone. */
    public static void dismissProgressDialog() {
        if (progressDialog == null) return;
        // Dismissing after the dialog's window is gone can throw IllegalArgumentException. It is
        // ignored and the field is still cleared below.
        try {
            if (progressDialog.isShowing()) progressDialog.dismiss();
        } catch (IllegalArgumentException ignored) {
        }
        progressDialog = null;
    }

    public static boolean isShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }
}
