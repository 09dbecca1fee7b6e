package im.weimo.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages of a home tab, in the order of its segmented tab bar.
 */
public class WeiMoAdapter extends HomeFragmentAdapter {
    public WeiMoAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
