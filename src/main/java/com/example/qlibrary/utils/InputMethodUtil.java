/*
 * Keyboard helpers: a hit test telling whether a touch lands outside the focused text field, and a
 * call that hides the soft keyboard for a view's window.
 */
package com.example.qlibrary.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class InputMethodUtil {

    /** True when the touch falls outside the focused EditText. */
    public static boolean isShouldHideInput(View focused, MotionEvent ev) {
        if (!(focused instanceof EditText)) return false;
        int[] l = new int[2];
        // l receives the field's left and top in window coordinates, so ev must be in the same
        // window frame, as for an event passed to an activity's dispatchTouchEvent.
        focused.getLocationInWindow(l);
        float x = ev.getX(), y = ev.getY();
        // Example: field at (20,100), 200 wide and 50 high; a touch at x=250 is past 220, so the
        // result is true.
        return x < l[0] || x > l[0] + focused.getWidth() || y < l[1] || y > l[1] + focused.getHeight();
    }

    public static void closeKeybord(EditText editText, Context context) {
        hideSoftInput(context, editText);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager or view makes this do nothing; flag 0 puts no condition on hiding.
        if (imm != null && view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
