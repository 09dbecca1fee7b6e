/*
 * Pager over the contacts tab's fragments; it adds nothing to WeiMoAdapter beyond its constructor.
 */
package im.weimo.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages of the contacts tab.
 */
public class ContactAdapter extends WeiMoAdapter {
    public ContactAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
