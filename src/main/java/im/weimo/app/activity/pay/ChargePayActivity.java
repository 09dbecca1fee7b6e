/*
 * Two-tab top-up screen: one tab tops up the balance and one the deposit, each a fragment in a
 * NoScrollViewPager linked to a SlidingTabLayout. init builds the fragment list and an adapter
 * over it, then attaches both. The back view returns through the swipe-back helper.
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
import im.weimo.app.fragment.money.ChargeToCashFragment;
import im.weimo.app.fragment.money.ChargeToDepositFragment;
import im.weimo.app.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值
 */
public class ChargePayActivity extends BaseActivity {

    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.charge_viewPager)
    NoScrollViewPager moneyViewPager;

    /**
     * Order must match the fragments list: index 0 is the balance fragment, index 1 the deposit
     * fragment.
     */
    private String titles[] = new String[]{"充值到余额", "充值到保证金"};

    @Override
    public int getContentViewId() {
        return R.layout.activity_charge_pay;
    }

    @Override
    public void init(Bundle savedInstanceState) {


        // New fragment instances are built each time init runs.
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(new ChargeToCashFragment());
        fragments.add(new ChargeToDepositFragment());


        // With this behavior only the visible fragment is resumed; the other stays at most
        // started.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from titles, so a title without a matching fragment would make
                // getItem fail for that index.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        };
        moneyViewPager.setAdapter(adapter);
        // The adapter is set first, so the pager already has its two pages when the tab layout is
        // linked.
        tabLayout.setViewPager(moneyViewPager);
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }

    /**
     * The context is cast to Activity for the forward animation, so callers must pass an Activity.
     */
    public static void start(Context context){
        Intent intent=new Intent(context,ChargePayActivity.class);
        context.startActivity(intent);
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }
}
