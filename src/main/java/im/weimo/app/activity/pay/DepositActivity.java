/*
 * Shows a two-page withdrawal screen: a tab strip above a pager that holds a WithdrawFragment page
 * and a BankCardFragment page. init builds the fragment list and a FragmentPagerAdapter that takes
 * its count and titles from the titles array, then links the tab layout to the pager. The back
 * button and the static start method both go through the swipe-back helper, so leaving and
 * entering the screen are animated.
 */
package im.weimo.app.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.example.qlibrary.tablayout.SlidingTabLayout;

import im.weimo.app.R;
import im.weimo.app.fragment.money.BankCardFragment;
import im.weimo.app.fragment.money.WithdrawFragment;
import im.weimo.app.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class DepositActivity extends BaseActivity {
    @BindView(R.id.dp_tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.deposit_viewPager)
    NoScrollViewPager moneyViewPager;
    /**
     * Tab labels. getCount reads this array's length, so it must match the size of the fragments
     * list built in init, or getItem will read past the end of that list.
     */
    private String[] titles = {"提现到支付宝","提现到银行卡"};
    @Override
    public void init(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WithdrawFragment());
        fragments.add(new BankCardFragment());
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed; the page that
        // is off screen stays in the STARTED state.
        moneyViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Must come after setAdapter, because the tab layout reads its page count and titles from
        // the pager's adapter.
        tabLayout.setViewPager(moneyViewPager);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_deposit;
    }
    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }

    /**
     * mContext must be an Activity, because it is cast for the forward animation; any other
     * Context fails at that cast.
     */
    public static void start(Context mContext){
        mContext.startActivity(new Intent(mContext,DepositActivity.class));
        BGASwipeBackHelper.executeForwardAnim((Activity) mContext);
    }
}
