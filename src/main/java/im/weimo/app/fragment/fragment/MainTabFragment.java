package im.weimo.app.fragment.fragment;

import androidx.fragment.app.Fragment;

import im.weimo.app.common.ui.viewpager.SlidingTabPagerAdapter;
import im.weimo.app.model.MainTab;

/** A page of the tab pager (MainTabPagerAdapter): it knows its pager and its tab. */
public class MainTabFragment extends Fragment {
    protected SlidingTabPagerAdapter state;
    protected MainTab tab;

    public void setState(SlidingTabPagerAdapter state) {
        this.state = state;
    }

    public void attachTabData(MainTab tab) {
        this.tab = tab;
    }
}
