/*
 * A ViewPager whose swiping is off by default and turned on with setScroll(true). While disabled,
 * it never intercepts touches and consumes its own touch events without paging.
 * setCurrentItem(int) always jumps straight to the page without animation.
 */
package im.weimo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @功能描述 默认禁止左右滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {
    /**
     * Starts false, so a new pager cannot be swiped until setScroll(true) is called.
     */
    private boolean isScroll;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScroll) {
            return super.onTouchEvent(ev);
        } else {
            // Returning true consumes the gesture so it does not pass on to the parent, but no
            // page change happens.
            return true;
        }
    }

    // isScroll:true ,则扩展了ViewPage的滚动特性
    // 反之，禁止滚动
    public void setScroll(boolean scroll) {
        this.isScroll = scroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this one-argument overload forces a non-smooth jump; the two-argument overload
        // keeps ViewPager's behaviour.
        super.setCurrentItem(item, false);
    }
}
