/*
 * Hosts a four-step pay-password flow in a ViewPager with one fragment per step. nextPage and
 * prePage move between steps, and the oldPw and code accessors hold values on the activity so
 * every step page sees the same ones.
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
import im.weimo.app.fragment.secure.pay.SetPayFourFragment;
import im.weimo.app.fragment.secure.pay.SetPayOneFragment;
import im.weimo.app.fragment.secure.pay.SetPayThreeFragment;
import im.weimo.app.fragment.secure.pay.SetPayTwoFragment;

import java.util.ArrayList;
import java.util.List;

public class SetPayActivity extends BaseActivity {


    @BindView(R.id.nvp)
    ViewPager mVP;

    private String oldPw,newPw;

    /**
     * Kept on the activity so all step pages, which share this activity, read one value; null
     * until setCode is called.
     */
    private String code;

    public SetPayActivity() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_set_pay;
    }

    public List<Fragment> mFragments;

    @Override
    public void init(Bundle savedInstanceState) {
        // List order is step order: index 0 is SetPayOneFragment and index 3 is
        // SetPayFourFragment.
        mFragments = new ArrayList<>();
        mFragments.add(new SetPayOneFragment());
        mFragments.add(new SetPayTwoFragment());
        mFragments.add(new SetPayThreeFragment());
        mFragments.add(new SetPayFourFragment());
        mVP.setAdapter(new CPStepAdapter(
                mFragments,
                getSupportFragmentManager())
        );
        mVP.setCurrentItem(0, false);
    }

    @OnClick(R.id.tv_back)
    public void onBack(View v){
        mSwipeBackHelper.backward();
    }

    /**
     * ViewPager clamps the index to the adapter range, so calling this on the last page (item 3,
     * asking for 4) leaves it on page 3.
     */
    public void nextPage() {
        int mCurrentItem = mVP.getCurrentItem() + 1;
        mVP.setCurrentItem(mCurrentItem, false);
    }

    /**
     * Likewise, calling this on page 0 asks for -1 and stays on 0; both moves skip the scroll
     * animation.
     */
    public void prePage() {
        int mCurrentItem = mVP.getCurrentItem() - 1;
        mVP.setCurrentItem(mCurrentItem, false);
    }


    public String getOldPw() {
        return oldPw;
    }

    public void setOldPw(String oldPw) {
        this.oldPw = oldPw;
    }

}
