/*
 * Builds one fragment per MainTab value and stores it at the tab's tabIndex in the inherited
 * fragments array. For each tab it first reuses a fragment of exactly the same class that the
 * FragmentManager already holds, so it doesn't create duplicates; only if none exists does it
 * instantiate one by reflection. Every fragment, reused or new, is then given this adapter as its
 * state and the tab's data. Titles come from each tab's string resource.
 */
package im.weimo.app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import im.weimo.app.common.ui.viewpager.SlidingTabPagerAdapter;
import im.weimo.app.fragment.fragment.MainTabFragment;
import im.weimo.app.model.MainTab;

public class MainTabPagerAdapter extends SlidingTabPagerAdapter {

    public MainTabPagerAdapter(FragmentManager fm, Context context, ViewPager pager) {
        super(fm, MainTab.values().length, context.getApplicationContext(), pager);

        MainTab[] tabs = MainTab.values();
        for (MainTab tab : tabs) {
            MainTabFragment fragment = null;
            try {

                for (Fragment f : fm.getFragments()) {
                    // The class must match exactly; a subclass of tab.clazz is not reused.
                    if (f.getClass() == tab.clazz) {
                        fragment = (MainTabFragment) f;
                        break;
                    }
                }

                if (fragment == null) {
                    // This needs an accessible no-argument constructor; if creation throws, the
                    // exception is printed and the slot for that tab is left unassigned.
                    fragment = tab.clazz.newInstance();
                }
                fragment.setState(this);
                fragment.attachTabData(tab);
                this.fragments[tab.tabIndex] = fragment;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getCacheCount() {
        return MainTab.values().length;
    }

    @Override
    public int getCount() {
        return MainTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        MainTab tab = MainTab.fromTabIndex(position);
        int strId = 0;
        if (tab != null) {
            strId = tab.resId;
        }
        // An unknown position, or a tab whose resId is 0, gets an empty title.
        return strId != 0 ? context.getText(strId) : "";
    }
}
