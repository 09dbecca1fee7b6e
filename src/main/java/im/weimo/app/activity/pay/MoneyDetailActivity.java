/*
 * Shows the balance-detail screen: a tab strip above a pager with a DetailCashFragment page and a
 * DetailDepositFragment page. init builds the fragments, installs an adapter that reads its count
 * and titles from the titles array, and links the tab layout to the pager. It also sets a click
 * listener on the tiquMomey image that opens DepositActivity. The title back button leaves through
 * the swipe-back helper, and start opens the screen with a forward animation.
 */
package im.weimo.app.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.example.qlibrary.tablayout.SlidingTabLayout;

import im.weimo.app.R;
import im.weimo.app.fragment.money.DetailCashFragment;
import im.weimo.app.fragment.money.DetailDepositFragment;
import im.weimo.app.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class MoneyDetailActivity extends BaseActivity {
    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.Money_viewPager)
    NoScrollViewPager moneyViewPager;
    @BindView(R.id.tiqu_momey)
    ImageView tiquMomey;
    /**
     * getCount uses this array's length, so it must stay the same size as the fragments list in
     * init; a longer array would let getItem index past that list.
     */
    private String[] titles = {"零钱","保证金明细"};
    @Override
    public void init(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new DetailCashFragment());
        fragments.add(new DetailDepositFragment());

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
        // Runs after setAdapter, so the tabs pick up the adapter's two titles.
        tabLayout.setViewPager(moneyViewPager);

        // This listener is set by hand rather than through @OnClick, so the binding class only
        // looks this view up. Unlike the back button, it is a plain listener without debouncing.
        tiquMomey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing this activity meets the Activity cast inside DepositActivity.start.
                DepositActivity.start(MoneyDetailActivity.this);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_money_detail;
    }


    @OnClick(R.id.title_back)
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }

    /**
     * mContext must be an Activity, because it is cast for the forward animation.
     */
    public static void start(Context mContext){
        mContext.startActivity(new Intent(mContext,MoneyDetailActivity.class));
        BGASwipeBackHelper.executeForwardAnim((Activity) mContext);
    }
}
