/*
 * Builds a tabbed screen of four pages. init fills the fragment list, gives it to a ViewPager
 * adapter that serves pages and tab titles by index, then links the TabLayout to the pager so the
 * tabs mirror the pages. titles and fragments must stay the same length and order, because
 * getPageTitle reads titles at the same position getItem uses.
 */
package im.weimo.app.activity.home;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import im.weimo.app.R;
import im.weimo.app.fragment.flagship.AlbumFragment;
import im.weimo.app.fragment.flagship.MerchantFragment;
import im.weimo.app.fragment.flagship.ShipUserFragment;
import im.weimo.app.fragment.flagship.TopicFragment;

import java.util.ArrayList;
import java.util.List;

public class FlagShipActivity extends BaseActivity {
    @BindView(R.id.color_ship_tt)
    TabLayout colorShipTt;
    @BindView(R.id.ship_vp)
    ViewPager shipVp;
    private String[] titles = {"用户", "商家", "话题", "专辑"};
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    public void init(Bundle savedInstanceState) {
        fragments.add(new ShipUserFragment());
        fragments.add(new MerchantFragment());
        fragments.add(new TopicFragment());
        fragments.add(new AlbumFragment());
        // With this behavior only the page on screen is resumed; the pages off screen stop at the
        // started state.
        shipVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Runs after setAdapter, so the tabs are built from the adapter's getPageTitle values.
        colorShipTt.setupWithViewPager(shipVp);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        // Leaving the screen goes through the inherited swipe-back helper instead of a plain
        // finish.
        mSwipeBackHelper.backward();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_flag_ship;
    }
}
