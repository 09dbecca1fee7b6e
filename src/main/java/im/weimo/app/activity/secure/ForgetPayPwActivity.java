/*
 * Runs a four-step forgotten-payment-password flow as ViewPager pages served by FpStepAdapter. The
 * activity stores the verification code, ID card value and new payment password between steps.
 * nextPage and prePage move one page either way without animation. Back is delegated to the
 * swipe-back helper.
 */
package im.weimo.app.activity.secure;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;
import im.weimo.app.adapter.FpStepAdapter;
import im.weimo.app.fragment.secure.pay.FindPayPwdFourFragment;
import im.weimo.app.fragment.secure.pay.FindPayPwdOneFragment;
import im.weimo.app.fragment.secure.pay.FindPayPwdThreeFragment;
import im.weimo.app.fragment.secure.pay.FindPayPwdTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class ForgetPayPwActivity extends BaseActivity {

    @BindView(R.id.nvp)
    ViewPager mVP;
    public List<Fragment> mFragments;
    private String verifyCode;
    /**
     * All three values are null until their setters run, so a step must not read one before the
     * step that sets it.
     */
    private String idCard;
    private String newPayPw;
    @Override
    public void init(Bundle savedInstanceState) {
        // The window resizes when the soft keyboard opens, so input fields on the steps are not
        // covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mFragments = new ArrayList<>();
        mFragments.add(new FindPayPwdOneFragment());
        mFragments.add(new FindPayPwdTwoFragment());
        mFragments.add(new FindPayPwdThreeFragment());
        // There are four pages here, so valid indices run from 0 to 3.
        mFragments.add(new FindPayPwdFourFragment());

        mVP.setAdapter(new FpStepAdapter(mFragments, getSupportFragmentManager()));
        // The one-argument call leaves the scroll-animation choice to ViewPager.
        mVP.setCurrentItem(0);
    }

    @OnClick(R.id.tv_back)
    public void onBack(View view){mSwipeBackHelper.backward();}

    public void nextPage() {
        int currentItem = mVP.getCurrentItem();
        currentItem += 1;
        // From index 3 the requested 4 is clamped to 3, so the last step stays put.
        mVP.setCurrentItem(currentItem,false);
    }

    public void prePage() {
        int currentItem = mVP.getCurrentItem();
        currentItem -= 1;
        // From index 0 the requested -1 is clamped to 0.
        mVP.setCurrentItem(currentItem,false);
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getNewPayPw() {
        return newPayPw;
    }

    public void setNewPayPw(String newPayPw) {
        this.newPayPw = newPayPw;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_find_pay_pw;
    }
}
