/*
 * Pages through the fragment list held by ForgetLoginPwActivity, reading the activity's mFragments
 * on every count and item request, so that list must exist before the pager queries the adapter.
 * Only the visible page is moved to the resumed state.
 */
package im.weimo.app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import im.weimo.app.activity.secure.ForgetLoginPwActivity;

public class ForLoStepAdapter extends FragmentPagerAdapter {
    private ForgetLoginPwActivity mForgetLoginPwActivity;
    public ForLoStepAdapter(ForgetLoginPwActivity forgetLoginPwActivity, FragmentManager fm) {
        super(fm,BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mForgetLoginPwActivity = forgetLoginPwActivity;
    }

    @Override
    public int getCount() {
        return mForgetLoginPwActivity.mFragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return mForgetLoginPwActivity.mFragments.get(i);
    }
}
