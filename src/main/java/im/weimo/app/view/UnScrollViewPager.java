/*
 * A ViewPager that blocks swiping while noScroll is true, which is the default, and always changes
 * pages without animation. While blocked it neither intercepts touches nor handles them itself, so
 * touches fall through to other views. Both setCurrentItem overloads pass false for smooth
 * scrolling.
 */
package im.weimo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class UnScrollViewPager extends ViewPager {
    // true 不可以滑动  false 可以滑动
    private boolean noScroll = true;

    public UnScrollViewPager(Context context) {
        super(context);
    }

    public UnScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The argument is stored into noScroll directly, so passing true blocks swiping and false
     * allows it.
     */
    public void setCanScroll(boolean noScroll){
        this.noScroll = noScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }




    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll){
            // Returning false leaves the touch unconsumed, so it goes back to the parent rather
            // than paging.
            return false;
        }else {
            return super.onTouchEvent(ev);
        }
    }




    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, false);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // The smoothScroll argument is ignored; every page change is an instant jump.
        super.setCurrentItem(item, false);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll){
            return false;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
