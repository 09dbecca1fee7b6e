/*
 * Final page of the change-password flow. It has no setup in initView, and its done button simply
 * finishes the host ChangeLoginPwdActivity.
 */
package im.weimo.app.fragment.secure.login;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.dl.common.base.BaseFragment;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ChangeLoginPwdActivity;

public class ChangeLoginPwdThreeFragment extends BaseFragment {

    private ChangeLoginPwdActivity mChangeLoginPwdActivity;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_change_login_pwd_three;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host is captured for the done click; the cast fails if the fragment is attached to a
        // different activity.
        mChangeLoginPwdActivity = (ChangeLoginPwdActivity) getActivity();
    }

    @Override
    public void initView() {

    }

    @OnClick(R.id.btn_done_setting)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_done_setting:
                // Finishing the activity closes the whole flow, not just this page.
                mChangeLoginPwdActivity.finish();
                break;
        }
    }
}
