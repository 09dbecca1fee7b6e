/*
 * Runs a three-step payment-password change as ViewPager pages, one fragment per step, created in
 * init and served by CPStepAdapter. The activity holds the old and new password between steps
 * through public accessors. nextPage and prePage let code holding the activity move one step
 * either way. Back goes to the swipe-back helper.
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
import im.weimo.app.adapter.CPStepAdapter;
import im.weimo.app.fragment.secure.pay.ChangePayOneFragment;
import im.weimo.app.fragment.secure.pay.ChangePayThreeFragment;
import im.weimo.app.fragment.secure.pay.ChangePayTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class ChangePayActivity extends BaseActivity {

    @BindView(R.id.nvp)
    ViewPager mVP;
    public List<Fragment> mFragments;
    /**
     * Both values start null and are filled only through their setters, so a step that reads them
     * before an earlier step has set them gets null.
     */
    private String oldPw;
    private String newPw;
    @Override
    public void init(Bundle savedInstanceState) {

        mFragments = new ArrayList<>();
        mFragments.add(new ChangePayOneFragment());
        mFragments.add(new ChangePayTwoFragment());
        mFragments.add(new ChangePayThreeFragment());
        mVP.setAdapter(new CPStepAdapter(mFragments, getSupportFragmentManager()));
        // Starts on step one (index 0) with no animation.
        mVP.setCurrentItem(0, false);
    }

    @OnClick(R.id.tv_back)
    public void onBack(View view){mSwipeBackHelper.backward();}

    public void nextPage() {
        int currentItem = mVP.getCurrentItem();
        currentItem += 1;
        // From the last step (index 2) the requested index 3 is clamped by ViewPager to 2, so the
        // page does not change.
        mVP.setCurrentItem(currentItem,false);
    }

    public void prePage() {
        int currentItem = mVP.getCurrentItem();
        currentItem -= 1;
        // From the first step, index -1 is clamped to 0, so going back there leaves the page where
        // it is.
        mVP.setCurrentItem(currentItem,false);
    }

    public String getOldPw() {
        return oldPw;
    }

    public void setOldPw(String oldPw) {
        this.oldPw = oldPw;
    }

    public String getNewPw() {
        return newPw;
    }

    public void setNewPw(String newPw) {
        this.newPw = newPw;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_change_pay;
    }

    @Override
    protected void onResume() {
        // Adds nothing to the inherited lifecycle. The same is true of onDestroy below.
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
