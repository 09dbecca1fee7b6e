/*
 * Runs the last step of setting the first pay password. It compares the code typed here with the
 * one the previous step stored on the SetPayActivity host, and only a match is sent to the server.
 * A mismatch sends the user back one page. A server success stores a flag in shared preferences
 * and moves the host forward. The listener casts mActivity, so the host must be a SetPayActivity.
 */
package im.weimo.app.fragment.secure.pay;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.widgets.PwdViewWithBorder;

import im.weimo.app.R;
import im.weimo.app.activity.secure.SetPayActivity;
import im.weimo.app.entity.ChangePayPwd;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** Third step: the pay password again; when both match it is sent as the first pay password. */
public class SetPayThreeFragment extends BaseFragment {
    private PwdViewWithBorder pwdView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_change_pay_three;
    }

    @Override
    public void initView() {
        pwdView = getView().findViewById(R.id.pwdView);
        // Runs once the password view reports that input is complete. The soft keyboard is hidden
        // before either branch, so it does not stay over the next page or the retry.
        pwdView.setInputFinishListener(s -> {
            SetPayActivity host = (SetPayActivity) mActivity;
            InputMethodUtil.hideSoftInput(mActivity, pwdView);
            // getOldPw returns what step two stored with setOldPw. For example, "123456" there and
            // "123457" here gives a warning and a return to step two, whose onResume clears its
            // field.
            if (!s.equals(host.getOldPw())) {
                ToastUtil.warn("两次输入的密码不一致，请重新输入");
                host.prePage();
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put("newpayPassword", s);
            // The new code goes out with an empty old password, as the first pay password.
            params.put("oldpayPassword", "");
            RetrofitUtils.getInstance().getSecureService().changePayPwd(TokenUtils.getAuthenHeader(), params)
                    .enqueue(new StringCallBack<ChangePayPwd>() {
                        @Override
                        public void onResponse(Call<ChangePayPwd> call, Response<ChangePayPwd> response) {
                            ChangePayPwd body = response.body();
                            // Retrofit gives a null body for a non-2xx status, so such an answer
                            // leaves the page unchanged.
                            if (body == null) {
                                return;
                            }
                            if (body.getCode() == 200) {
                                // Stores 1 under pay_pwd in the user_info preferences before
                                // advancing.
                                SPUtils.putIntValue("user_info", "pay_pwd", 1);
                                host.nextPage();
                            } else {
                                ToastUtil.warn(body.getMsg());
                                // Clears the field so the user can type again on this page.
                                pwdView.setPassWord("");
                            }
                        }
                    });
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this page starts with an empty field.
        pwdView.setPassWord("");
    }
}
