/*
 * Segmented control built from an array of titles. setTabData replaces all children with
 * equal-width TextViews and reapplies the current selection. setCurrentTab recolours every
 * segment: the selected one is white with accent text and the others are the reverse. A tap on the
 * selected segment reports onTabReselect; a tap on any other segment selects it first and then
 * reports onTabSelect, while a call to setCurrentTab from code reports nothing.
 */
package com.example.qlibrary.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.qlibrary.tablayout.listener.OnTabSelectListener;

/** A row of segments, one selected; a tap selects a segment and tells the listener. */
public class SegmentTabLayout extends LinearLayout {
    private static final int ACCENT = 0xFF53CAC3, WHITE = 0xFFFFFFFF;
    private OnTabSelectListener listener;
    /**
     * Index of the selected segment. It survives setTabData, so new titles start on the old index.
     */
    private int current;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad, pad, pad);
            int position = i;
            tab.setOnClickListener(v -> {
                if (position == current) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    // The selection is applied before the listener runs, so the listener sees the
                    // new state.
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            // Width 0 with weight 1 gives each segment an equal share, e.g. three titles take a
            // third each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Reapplies the colours to the new children; if current is past the new count, no segment
        // shows as selected.
        setCurrentTab(current);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int index) {
        current = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setBackgroundColor(i == index ? WHITE : ACCENT);
            tab.setTextColor(i == index ? ACCENT : WHITE);
        }
    }
}
