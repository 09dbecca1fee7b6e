/*
 * A step of the pay-password recovery flow: it reads an ID number and refuses an empty one. It
 * then hands the number to the ForgetPayPwActivity host and asks it to show the next page.
 */
package im.weimo.app.fragment.secure.pay;

import android.widget.EditText;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.InputMethodUtil;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ForgetPayPwActivity;

/** Second recovery page: the ID number of the real-name check, sent with the new password on the last page. */
public class FindPayPwdTwoFragment extends BaseFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_find_pay_pwd_two;
    }

    @Override
    public void initView() {
        EditText idInput = getView().findViewById(R.id.id_card_input);
        getView().findViewById(R.id.next_step).setOnClickListener(v -> {
            // The input is trimmed, so input of only spaces counts as empty.
            String idCard = idInput.getText().toString().trim();
            if (idCard.isEmpty()) {
                ToastUtil.warn("请输入身份证号码");
                return;
            }
            InputMethodUtil.hideSoftInput(mActivity, idInput);
            // The host must be ForgetPayPwActivity; any other host makes this cast throw
            // ClassCastException.
            ForgetPayPwActivity host = (ForgetPayPwActivity) mActivity;
            // Stored on the host before nextPage, so it is already set when the next page appears.
            host.setIdCard(idCard);
            host.nextPage();
        });
    }
}
