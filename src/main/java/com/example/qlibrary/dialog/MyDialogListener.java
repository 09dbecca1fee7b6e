/*
 * Three dialog-button callbacks, where subclasses must handle the first two and the third defaults
 * to doing nothing.
 */
package com.example.qlibrary.dialog;

import android.content.DialogInterface;

public abstract class MyDialogListener {
    public abstract void onFirst(DialogInterface dialog);

    public abstract void onSecond(DialogInterface dialog);

    public void onThird(DialogInterface dialog) {

    }
}
