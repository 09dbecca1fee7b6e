/*
 * Shows a screen of groups split into three paged tabs, each backed by its own fragment. init
 * hands the fragments to the pager through an inline adapter, then binds the tab strip to that
 * pager; start opens the screen with a forward animation and the back button leaves with the
 * backward one.
 */
package im.weimo.app.activity.home;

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
import im.weimo.app.fragment.team.AdaminTeamFragment;
import im.weimo.app.fragment.team.AllTeamFragment;
import im.weimo.app.fragment.team.OwerTeamFragment;
import im.weimo.app.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TeamViewActivity extends BaseActivity {


    @BindView(R.id.tabLayout)
    SlidingTabLayout tabLayout;

    @BindView(R.id.team_viewPager)
    NoScrollViewPager teamViewPager;

    /**
     * Tab labels, indexed in the same order as the fragments added in init.
     */
    private String[] titles = new String[]{"所有群","我是群主", "我是管理员"};


    @Override
    public void init(Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new AllTeamFragment());
        fragments.add(new OwerTeamFragment());
        fragments.add(new AdaminTeamFragment());


        // With this behavior only the page on screen reaches the resumed state; the other
        // fragments stay started.
        teamViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                // The count comes from titles, so titles and the fragment list must keep the same
                // length or getItem throws for the extra index.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        //顶部导航
        tabLayout.setViewPager(teamViewPager);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_team_view;
    }


    @OnClick(R.id.title_back)
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }




    public static void start(Context context) {
        context.startActivity(new Intent(context, TeamViewActivity.class));
        // The cast needs an Activity as context, otherwise it throws ClassCastException.
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }
}
