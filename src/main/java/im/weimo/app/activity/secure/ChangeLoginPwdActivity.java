/*
 * Runs a three-step login-password change as pages of a ViewPager, with one fragment per step,
 * built in init. nextPage and the old-password accessors are public so code holding this activity
 * can move the flow forward and leave the old password here for a later step to read. The back
 * button hands off to the inherited swipe-back helper.
 */
package im.weimo.app.activity.secure;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;
import im.weimo.app.adapter.StepAdapter;
import im.weimo.app.fragment.secure.login.ChangeLoginPwdOneFragment;
import im.weimo.app.fragment.secure.login.ChangeLoginPwdThreeFragment;
import im.weimo.app.fragment.secure.login.ChangeLoginPwdTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class ChangeLoginPwdActivity extends BaseActivity {

    @BindView(R.id.nvp)
    ViewPager mVP;
    /**
     * Value shared across the steps: stays null until setOldPasswd is called, so readers must
     * handle null.
     */
    private String oldPasswd;
    public List<Fragment> mFragments;

    @Override
    public void init(Bundle savedInstanceState) {
        mFragments = new ArrayList<Fragment>();
        mFragments.add(new ChangeLoginPwdOneFragment());
        mFragments.add(new ChangeLoginPwdTwoFragment());
        mFragments.add(new ChangeLoginPwdThreeFragment());
        mVP.setAdapter(new StepAdapter(mFragments, getSupportFragmentManager()));
        // Opens on the first step (index 0) without a scroll animation.
        mVP.setCurrentItem(0, false);
    }

    @OnClick(R.id.tv_back)
    public void onBack(View view){mSwipeBackHelper.backward();}

    public String getOldPasswd() {
        return oldPasswd;
    }

    public void setOldPasswd(String oldPasswd) {
        this.oldPasswd = oldPasswd;
    }

    /**
     * Moves forward one page with no animation. On the last page (index 2) it asks for index 3,
     * which ViewPager clamps back to 2, so the pager stays put.
     */
    public void nextPage() {
        int currentItem = mVP.getCurrentItem();
        currentItem += 1;
        mVP.setCurrentItem(currentItem,false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_login;
    }
}
