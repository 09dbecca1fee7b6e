/*
 * assistActivity attaches one instance to the first child of the activity's content frame and
 * marks the child with a view tag, so repeat calls do nothing. On each global layout, the instance
 * measures the visible window frame. When that height has changed, it sets the child's height to
 * the visible height while the keyboard is up, or back to the full root height otherwise.
 */
package com.example.qlibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

import com.example.qlibrary.R;

/**
 * Keeps inputs above the keyboard in full-screen windows: the content is resized to the visible
 * part of the window whenever that changes.
 */
public class AndroidBug5497Workaround {
    private final View child;
    private int usableHeightPrevious;

    public static void assistActivity(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        View child = content.getChildAt(0);
        // There is no content yet, or the tag shows that a listener is already installed.
        if (child == null || child.getTag(R.id.keyboard_workaround) != null) return;
        // The tag also keeps the instance referenced from the view.
        child.setTag(R.id.keyboard_workaround, new AndroidBug5497Workaround(child));
    }

    private AndroidBug5497Workaround(View child) {
        this.child = child;
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resize);
    }

    private void resize() {
        Rect r = new Rect();
        child.getWindowVisibleDisplayFrame(r);
        int usable = r.bottom - r.top;
        // Layout passes with an unchanged visible height return here, so the requestLayout below
        // does not trigger another resize.
        if (usable == usableHeightPrevious) return;
        int full = child.getRootView().getHeight();
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
        // A gap over a quarter of the root counts as a keyboard: with a root of 2000 and 1200
        // visible, the gap of 800 exceeds 500, so the height is 1200; with 1900 visible the gap is
        // 100, so the height is 2000.
        lp.height = full - usable > full / 4 ? usable : full;
        child.requestLayout();
        usableHeightPrevious = usable;
    }
}
