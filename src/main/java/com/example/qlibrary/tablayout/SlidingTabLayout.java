/*
 * Scrollable tab strip tied to a ViewPager. setViewPager builds one TextView per adapter page
 * inside a horizontal LinearLayout; a tap calls setCurrentItem, and a page-change listener calls
 * select whenever a page is selected. select recolours the tabs, scrolls to centre the chosen tab
 * and invalidates, so onDraw paints a 2dp bar under that tab along the bottom edge. The pager must
 * already have its adapter when setViewPager is called.
 */
package com.example.qlibrary.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * One tab per page of a ViewPager, titled by the adapter; a bar under the current tab follows the
 * pager and a tap on a tab turns the pager to it.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED = 0xFF53CAC3, NORMAL = 0xFF666666;
    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    private int current;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the inner layout to the view's width when the tabs are narrower, so the
        // weights below share the whole width.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default; clearing this flag lets onDraw paint the indicator.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            // Width 0 with weight 1 splits the layout's width evenly among the tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // onPageSelected fires for taps and swipes alike, so both paths go through select.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Syncs the strip with the pager's current page now, since onPageSelected fires only on
        // later changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        current = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? SELECTED : NORMAL);
        }
        View tab = tabs.getChildAt(position);
        // Centres the tab: a tab at left 600 and 200 wide in a 1000px view scrolls to 600 - 400 =
        // 200. The scroll view clamps targets outside its range.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        // Redraws so onDraw moves the bar to the new tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Child positions match the view's scrolled canvas, so the bar moves with the tabs.
        View tab = tabs.getChildAt(current);
        // There is no tab here before setViewPager, or when the index is out of range.
        if (tab == null) return;
        // 2dp in pixels: at density 3.0 the bar is 6px tall.
        float h = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(tab.getLeft(), getHeight() - h, tab.getRight(), getHeight(), indicator);
    }
}
