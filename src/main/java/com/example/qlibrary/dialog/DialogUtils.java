/*
 * Shows simple one- or two-button title/content dialogs and defines the callback interfaces their
 * callers implement. Each show method builds a title-less Dialog through buildDialog, clears the
 * window background, inflates a layout, fills its title, content and button texts, and wires each
 * button to the matching listener method. The listener receives the dialog itself, since these
 * helpers never dismiss it on a click. The other interfaces are only declared here and are not
 * used by this code.
 */
package com.example.qlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.qlibrary.R;

public class DialogUtils {

    /**
     * Creates a title-less dialog with the given cancel behaviour.
     */
    private static Dialog buildDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        Dialog dialog = new Dialog(context);
        // This must happen before setContentView, which is why the show methods build the dialog
        // first and set the content view last.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public static void showOneBtn(Context context, String title, String content, String
            confirm, boolean cancelTouchOutside, boolean backPressedCancel, final
                                  DialogOneBtnListener listener) {
        // The argument order is swapped relative to this method's parameters: backPressedCancel
        // becomes the back-key cancelable flag and cancelTouchOutside becomes the outside-tap
        // flag.
        final Dialog dialog = buildDialog(context, backPressedCancel, cancelTouchOutside);
        // This drops the default window background so only the inflated layout's own drawing is
        // visible, for example its rounded corners.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View ui = LayoutInflater.from(context).inflate(R.layout.layout_title_content_btn, null);
        TextView tvConfirm = ui.findViewById(R.id.confirm);
        TextView tvContent = ui.findViewById(R.id.content);
        TextView tvTitle = ui.findViewById(R.id.title);
        // Only null hides the title. An empty string leaves the view visible but blank.
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content);

        // A null or empty label keeps whatever default text the layout defines for the button.
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }
        // The listener is called only on a click. The dialog stays open until the listener
        // dismisses or cancels it.
        tvConfirm.setOnClickListener(v -> listener.confirm(dialog));

        dialog.setContentView(ui);
        dialog.show();
    }

    /**
     * This follows the same steps as showOneBtn but uses a second layout with an extra cancel
     * button, and it passes the flags to buildDialog in the same swapped order.
     */
    public static void showTwoBtn(Context context, String title, String content, String cancel, String confirm, boolean cancelTouchOutside, boolean backPressedCancel, final
                                  DialogTwoBtnListener listener) {
        final Dialog dialog = buildDialog(context, backPressedCancel, cancelTouchOutside);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View ui = LayoutInflater.from(context).inflate(R.layout.layout_title_content_2btn, null);
        TextView tvConfirm = ui.findViewById(R.id.confirm);
        TextView tvCancel = ui.findViewById(R.id.cancel);
        TextView tvContent = ui.findViewById(R.id.content);
        TextView tvTitle = ui.findViewById(R.id.title);
        if (title == null) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setText(title);
        }
        tvContent.setText(content);

        if (!TextUtils.isEmpty(cancel)) {
            tvCancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(confirm)) {
            tvConfirm.setText(confirm);
        }

        // Both buttons hand over the same dialog, so either callback can close it.
        tvCancel.setOnClickListener(v -> listener.cancel(dialog));
        tvConfirm.setOnClickListener(v -> listener.confirm(dialog));

        dialog.setContentView(ui);
        dialog.show();
    }

    public interface DialogCashPayBtnListener {
        void aliPay(DialogInterface dialogInterface);

        void cancel(DialogInterface dialogInterface);

        void cashPay(DialogInterface dialogInterface);

        void wxPay(DialogInterface dialogInterface);
    }

    public interface DialogPayBtnListener {
        void aliPay(DialogInterface dialogInterface);

        void cancel(DialogInterface dialogInterface);

        void wxPay(DialogInterface dialogInterface);
    }

    public interface DialogSendRpListener {
        void cancel(DialogInterface dialogInterface);

        void confirm(DialogInterface dialogInterface, String text);
    }

    public interface DialogTwoBtnListener {
        void cancel(DialogInterface dialogInterface);

        void confirm(DialogInterface dialogInterface);
    }

    public interface DialogOneBtnListener {
        void confirm(DialogInterface dialogInterface);
    }

}
