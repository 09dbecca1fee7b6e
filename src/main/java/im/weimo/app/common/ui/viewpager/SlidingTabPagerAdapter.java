package im.weimo.app.common.ui.viewpager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A pager over a fixed set of tab fragments that the subclass puts in {@link #fragments}; the pager keeps
 * getCacheCount() pages beside the current one.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter {
    protected final Fragment[] fragments;
    protected final Context context;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = new Fragment[count];
        this.context = context;
        pager.setOffscreenPageLimit(getCacheCount());
    }

    public abstract int getCacheCount();

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
