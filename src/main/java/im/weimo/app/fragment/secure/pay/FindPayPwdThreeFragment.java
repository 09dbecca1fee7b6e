/*
 * Third step of the forgot flow: the finished new password is stored in ForgetPayPwActivity with
 * setNewPayPw, and then the activity moves to the confirmation page.
 */
package im.weimo.app.fragment.secure.pay;

import android.os.Bundle;

import butterknife.BindView;

import com.dl.common.base.BaseFragment;
import com.example.qlibrary.widgets.PwdViewWithBorder;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ForgetPayPwActivity;

public class FindPayPwdThreeFragment extends BaseFragment {
    @BindView(R.id.pwdView)
    PwdViewWithBorder pwdView;

    private ForgetPayPwActivity mFindPayPwActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFindPayPwActivity = (ForgetPayPwActivity) getActivity();
    }


    @Override
    public void initView() {
        pwdView.setInputFinishListener(s -> {
            // The value is stored before advancing so that FindPayPwdFourFragment has it for its
            // comparison.
            mFindPayPwActivity.setNewPayPw(s);
            mFindPayPwActivity.nextPage();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The view is cleared on every resume, so coming back to this page always shows an empty
        // PIN view.
        pwdView.setPassWord("");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_find_pay_pwd_three;
    }

}
