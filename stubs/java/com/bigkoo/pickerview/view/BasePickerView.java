// Stands in for Android-PickerView's BasePickerView: the picker shown in a dialog with submit and cancel buttons.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public abstract class BasePickerView {
    final Context context;
    private final String title, submitText, cancelText;
    private final int submitColor, cancelColor;

    BasePickerView(Context context, String title, String submitText, String cancelText, int submitColor, int cancelColor) {
        this.context = context;
        this.title = title;
        this.submitText = submitText;
        this.cancelText = cancelText;
        this.submitColor = submitColor;
        this.cancelColor = cancelColor;
    }

    abstract View content();

    abstract void submit(View content);

    public void show() {
        View content = content();
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(content)
                .setPositiveButton(submitText, (d, w) -> submit(content))
                .setNegativeButton(cancelText, null).show();
        if (submitColor != 0) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitColor);
        if (cancelColor != 0) dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(cancelColor);
    }
}
