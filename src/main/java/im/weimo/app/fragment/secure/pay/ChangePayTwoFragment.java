/*
 * Middle step of the change flow: when the user finishes a new pay password, ChangePayActivity
 * advances to the confirmation page and stores the value with setNewPw. ChangePayThreeFragment
 * compares its input against that value. pwdView is public so ChangePayThreeFragment can clear it
 * after a mismatch.
 */
package im.weimo.app.fragment.secure.pay;

import android.os.Bundle;

import butterknife.BindView;

import com.dl.common.base.BaseFragment;
import com.example.qlibrary.widgets.PwdViewWithBorder;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ChangePayActivity;

public class ChangePayTwoFragment extends BaseFragment {
    @BindView(R.id.pwdView)
    public PwdViewWithBorder pwdView;

    private ChangePayActivity mChangePayActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChangePayActivity = (ChangePayActivity) getActivity();
    }


    @Override
    public void initView() {
        pwdView.setInputFinishListener(s -> {
            mChangePayActivity.nextPage();
            mChangePayActivity.setNewPw(s);
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_change_pay_two;
    }

}
