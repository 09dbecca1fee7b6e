/*
 * Pages a fixed list of fragments with titles taken from a parallel list. The page count comes
 * from the titles, so both lists must have the same length and order, or getItem would index past
 * the end of the fragments.
 */
package im.weimo.app.adapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class BvpAdapter extends FragmentPagerAdapter {
    private List<String> mList;
    private List<Fragment> fragments;

    public BvpAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        super(fm);
        mList = titles;
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * A page matches a view only when that view is the fragment's root view.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public CharSequence getPageTitle(int position) {


        return mList.get(position);
    }
}
