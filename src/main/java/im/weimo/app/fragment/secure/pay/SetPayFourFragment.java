package im.weimo.app.fragment.secure.pay;

import com.dl.common.base.BaseFragment;

import im.weimo.app.R;

/** Last step: the pay password is set; 完成 closes the wizard. */
public class SetPayFourFragment extends BaseFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_set_pay_four;
    }

    @Override
    public void initView() {
        getView().findViewById(R.id.done_setting).setOnClickListener(v -> mActivity.finish());
    }
}
