/*
 * Builds dialogs in code rather than from layouts. build creates a titleless white Dialog around a
 * vertical column, text and button make padded, centred TextViews, and the public methods fill the
 * column and show it. alert serves both alert variants: it adds the title and message only when
 * non-empty and one button per non-empty text, and maps a button's index in the text array to
 * onFirst, onSecond or onThird. The bottom sheet adds a row per item plus a gray bottom row, and
 * pins the window to the bottom edge at full width.
 */
package com.example.qlibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Dialogs built and shown in one call. A button click closes the dialog after its listener ran.
 */
public class StyledDialog {
    /**
     * Default button colour of the two-button dialog, as ARGB.
     */
    private static final int BLUE = 0xFF238FEA;

    /** Title, message and two buttons side by side: first → onFirst, second → onSecond. */
    public static Dialog showTwoBtnDialog(Context ctx, String title, String msg, String firstTxt, String secondTxt,
                                          boolean cancelable, boolean outsideTouchable, MyDialogListener listener) {
        // Passes a horizontal layout, so the two buttons share the width equally.
        return alert(false, BLUE, ctx, title, msg, new String[]{firstTxt, secondTxt}, cancelable, outsideTouchable, listener);
    }

    /** Alert with up to three buttons (an empty text drops one), stacked when vertical, in the given colour. */
    public static Dialog showIosAlert(boolean vertical, int btnColor, Context ctx, String title, String msg, String firstTxt,
                                      String secondTxt, String thirdTxt, boolean cancelable, boolean outsideTouchable,
                                      MyDialogListener listener) {
        // Empty texts are skipped without shifting indices, so with an empty second text the third
        // button still calls onThird.
        return alert(vertical, btnColor, ctx, title, msg, new String[]{firstTxt, secondTxt, thirdTxt}, cancelable, outsideTouchable, listener);
    }

    /** A sheet at the bottom: one row per item, then the bottom button. */
    public static Dialog showBottomItemDialog(Context ctx, List<String> items, String bottomTxt, boolean cancelable,
                                              boolean outsideTouchable, MyItemDialogListener listener) {
        LinearLayout root = column(ctx);
        // The dialog is built before the rows so their click lambdas can capture it.
        Dialog dialog = build(ctx, root, cancelable, outsideTouchable);
        for (int i = 0; i < items.size(); i++) {
            // A copy of i for each pass, since lambdas need an effectively final value; a tap on
            // row 2 reports items.get(2) and 2.
            int position = i;
            root.addView(button(ctx, items.get(i), Color.BLACK, v -> {
                // Here the dialog closes before the listener runs, while alert runs the listener
                // first.
                dialog.dismiss();
                listener.onItemClick(items.get(position), position);
            }));
        }
        root.addView(button(ctx, bottomTxt, Color.GRAY, v -> {
            dialog.dismiss();
            listener.onBottomBtnClick();
        }));
        // The window exists because build already called setContentView; gravity and size are set
        // before show.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    private static Dialog alert(boolean vertical, int color, Context ctx, String title, String msg, String[] texts,
                                boolean cancelable, boolean outsideTouchable, MyDialogListener listener) {
        LinearLayout root = column(ctx);
        Dialog dialog = build(ctx, root, cancelable, outsideTouchable);
        // A null or empty title or message adds no view.
        if (!TextUtils.isEmpty(title)) root.addView(text(ctx, title, 18, Color.BLACK));
        if (!TextUtils.isEmpty(msg)) root.addView(text(ctx, msg, 15, Color.DKGRAY));
        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        // The index i, not the number of buttons added so far, picks the callback, so each text
        // keeps the meaning of its position.
        for (int i = 0; i < texts.length; i++) {
            if (TextUtils.isEmpty(texts[i])) continue;
            int which = i;
            TextView b = button(ctx, texts[i], color, v -> {
                // The listener runs while the dialog is still showing, and the dialog is dismissed
                // after it returns.
                if (which == 0) listener.onFirst(dialog);
                else if (which == 1) listener.onSecond(dialog);
                else listener.onThird(dialog);
                dialog.dismiss();
            });
            // Vertical: each button fills the width on its own row. Horizontal: width 0 with
            // weight 1 splits the row evenly among the buttons actually added, e.g. three buttons
            // get a third each.
            buttons.addView(b, vertical
                    ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        dialog.show();
        return dialog;
    }

    private static Dialog build(Context ctx, View content, boolean cancelable, boolean outsideTouchable) {
        Dialog dialog = new Dialog(ctx);
        // Must come before setContentView, which otherwise makes the request throw.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        // Replaces the default window background with plain white.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // cancelable governs the back key; outsideTouchable governs a touch outside the window.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        return dialog;
    }

    private static LinearLayout column(Context ctx) {
        LinearLayout l = new LinearLayout(ctx);
        l.setOrientation(LinearLayout.VERTICAL);
        return l;
    }

    private static TextView text(Context ctx, String s, int sp, int color) {
        TextView t = new TextView(ctx);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        // 12dp converted to pixels: at density 2.0 the padding is 24px on every side.
        int p = (int) (12 * ctx.getResources().getDisplayMetrics().density);
        t.setPadding(p, p, p, p);
        return t;
    }

    private static TextView button(Context ctx, String s, int color, View.OnClickListener l) {
        // Buttons are 16sp text views that become clickable once the listener is set.
        TextView t = text(ctx, s, 16, color);
        t.setOnClickListener(l);
        return t;
    }
}
