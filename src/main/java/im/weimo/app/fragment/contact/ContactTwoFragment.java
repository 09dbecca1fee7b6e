/*
 * Builds a three-page pager of people lists (moment, home town and nearby fragments) under a
 * segmented tab bar labelled 最新, 同乡 and 附近. Selecting a tab moves the pager to the same index.
 */
package im.weimo.app.fragment.contact;

import androidx.fragment.app.Fragment;

import com.dl.common.base.BaseFragment;
import com.example.qlibrary.tablayout.SegmentTabLayout;
import com.example.qlibrary.tablayout.listener.OnTabSelectListener;

import im.weimo.app.R;
import im.weimo.app.adapter.HomeFragmentAdapter;
import im.weimo.app.fragment.findfriend.NewHomeTownFragment;
import im.weimo.app.fragment.findfriend.NewMomentFragment;
import im.weimo.app.fragment.findfriend.NewNearbyFragment;
import im.weimo.app.view.UnScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/** The address book's "动态" page: people by last login, from my home town and nearby, one tab each. */
public class ContactTwoFragment extends BaseFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_contact_two;
    }

    @Override
    public void initView() {
        // The page order must match the tab label order, because the tab position is used directly
        // as the pager index.
        List<Fragment> pages = new ArrayList<>();
        pages.add(new NewMomentFragment());
        pages.add(new NewHomeTownFragment());
        pages.add(new NewNearbyFragment());
        UnScrollViewPager pager = getView().findViewById(R.id.people_pager);
        // Uses the child fragment manager, because these pages live inside this fragment.
        pager.setAdapter(new HomeFragmentAdapter(getChildFragmentManager(), pages));
        SegmentTabLayout tabs = getView().findViewById(R.id.people_tabs);
        tabs.setTabData(new String[]{"最新", "同乡", "附近"});
        tabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                pager.setCurrentItem(position);
            }

            // Selecting the current tab again does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });
    }
}
