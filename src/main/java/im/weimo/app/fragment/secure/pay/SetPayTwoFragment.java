package im.weimo.app.fragment.secure.pay;

import com.dl.common.base.BaseFragment;
import com.example.qlibrary.widgets.PwdViewWithBorder;

import im.weimo.app.R;
import im.weimo.app.activity.secure.SetPayActivity;

/** Second step: the new pay password, kept on the activity for the next step to compare. */
public class SetPayTwoFragment extends BaseFragment {
    private PwdViewWithBorder pwdView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_change_pay_two;
    }

    @Override
    public void initView() {
        pwdView = getView().findViewById(R.id.pwdView);
        pwdView.setInputFinishListener(s -> {
            SetPayActivity host = (SetPayActivity) mActivity;
            host.setOldPw(s);
            host.nextPage();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back after a mismatch starts empty.
        pwdView.setPassWord("");
    }
}
