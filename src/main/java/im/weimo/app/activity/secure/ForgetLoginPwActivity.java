/*
 * Runs a three-step forgotten-login-password flow in a ViewPager. The step fragments are created
 * in initFragments, and the adapter is handed this activity rather than the list. The activity
 * keeps the old password and a verification code between steps through public accessors, and
 * nextPage moves the flow forward. The back control here is iv_back rather than tv_back.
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
import im.weimo.app.adapter.ForLoStepAdapter;
import im.weimo.app.fragment.secure.login.FindLoginPwdOneFragment;
import im.weimo.app.fragment.secure.login.FindLoginPwdThreeFragment;
import im.weimo.app.fragment.secure.login.FindLoginPwdTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class ForgetLoginPwActivity extends BaseActivity {

    @BindView(R.id.nvp)
    ViewPager mVP;
    public List<Fragment> mFragments;
    /**
     * Both values stay null until their setters run. They are shared state that later steps depend
     * on.
     */
    private String oldPw;
    private String verifyCode;

    public String getOldPw() {
        return oldPw;
    }

    public void setOldPw(String oldPw) {
        this.oldPw = oldPw;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public void init(Bundle savedInstanceState) {

        // mFragments is filled before the adapter is created, so the list is ready when the
        // adapter receives this activity.
        initFragments();
        mVP.setAdapter(new ForLoStepAdapter(this, getSupportFragmentManager()));
        // This one-argument form, unlike the other steps' calls, does not disable the scroll
        // animation.
        mVP.setCurrentItem(0);
    }

    private void initFragments() {
        mFragments = new ArrayList<>();
        mFragments.add(new FindLoginPwdOneFragment());
        mFragments.add(new FindLoginPwdTwoFragment());
        mFragments.add(new FindLoginPwdThreeFragment());
    }

    @OnClick(R.id.iv_back)
    public void onBack(View view){mSwipeBackHelper.backward();}

    public void nextPage() {
        int currentItem = mVP.getCurrentItem();
        currentItem += 1;
        // On the last page (index 2) the requested index 3 is clamped by ViewPager, so the page
        // does not change.
        mVP.setCurrentItem(currentItem,false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_find_login_pw;
    }
}
