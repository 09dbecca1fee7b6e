/*
 * Runs a three-step set-login-password flow as ViewPager pages served by StepAdapter. The activity
 * holds a password value between steps. nextPage and prePage move one page either way without
 * animation. Back goes to the swipe-back helper.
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
import im.weimo.app.fragment.secure.login.SetLoginPwdOneFragment;
import im.weimo.app.fragment.secure.login.SetLoginPwdThreeFragment;
import im.weimo.app.fragment.secure.login.SetLoginPwdTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class SetLoginActivity extends BaseActivity {

    @BindView(R.id.nvp)
    ViewPager mVP;
    public List<Fragment> mFragments;
    /**
     * Null until setOldPasswd runs. Steps that read it through getOldPasswd must handle null.
     */
    private String oldPasswd;

    @Override
    public void init(Bundle savedInstanceState) {

        mFragments = new ArrayList<Fragment>();
        mFragments.add(new SetLoginPwdOneFragment());
        mFragments.add(new SetLoginPwdTwoFragment());
        mFragments.add(new SetLoginPwdThreeFragment());
        mVP.setAdapter(new StepAdapter(mFragments, getSupportFragmentManager()));
        // Shows the first step (index 0) without a scroll animation.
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

    public void nextPage() {
        int currentItem = mVP.getCurrentItem();
        currentItem += 1;
        // On the last page (index 2) the requested 3 is clamped by ViewPager, so nothing changes.
        mVP.setCurrentItem(currentItem,false);
    }

    public void prePage() {
        int currentItem = mVP.getCurrentItem();
        currentItem -= 1;
        // On the first page the requested -1 is clamped to 0, so the flow cannot go back past step
        // one.
        mVP.setCurrentItem(currentItem,false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_login;
    }

}
