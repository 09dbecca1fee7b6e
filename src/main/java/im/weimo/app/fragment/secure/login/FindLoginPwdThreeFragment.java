/*
 * Final page of password recovery. It has no setup in initView, and its done button finishes the
 * host ForgetLoginPwActivity.
 */
package im.weimo.app.fragment.secure.login;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dl.common.base.BaseFragment;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ForgetLoginPwActivity;

public class FindLoginPwdThreeFragment extends BaseFragment {


    private ForgetLoginPwActivity mForgetLoginPwActivity;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_find_login_pwd_three;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is captured for the done click; the cast fails if the fragment is attached to
        // another activity.
        mForgetLoginPwActivity = (ForgetLoginPwActivity) getActivity();
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.done_find)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.done_find:
                // Finishing the activity closes the whole recovery flow, not just this page.
                mForgetLoginPwActivity.finish();
                break;
        }
    }
}
