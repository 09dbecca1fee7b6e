/*
 * First step of recovering the login password by SMS. It shows the phone number saved under
 * user_info, and the get-code button starts a 60-second countdown on itself and requests a code
 * for that number. The 4-character code the user types is checked with the server. On a 200 check
 * the host ForgetLoginPwActivity moves to its next page and receives the code. The header and
 * phone are read once in initView and reused by both requests.
 */
package im.weimo.app.fragment.secure.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ClockUtils;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.AndroidBug5497Workaround;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.StringUtils;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ForgetLoginPwActivity;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.CommonTextWatcher;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

public class FindLoginPwdOneFragment extends BaseFragment {


    @BindView(R.id.phone_show)
    TextView tvPhone;
    @BindView(R.id.check_code)
    EditText edCheckCode;
    @BindView(R.id.get_check)
    Button getCheck;
    @BindView(R.id.check_sms_lg)
    Button btnCheckSms;
    /**
     * The auth header is read once in initView, so later requests reuse that value.
     */
    private String header;
    private ForgetLoginPwActivity mForgetLoginPwActivity;
    /**
     * This is the empty string when no phone is saved, and that value is still sent with both
     * requests.
     */
    private String phone;
    /**
     * The countdown length in seconds handed to ClockUtils; it is never changed here.
     */
    private int seconds = 60;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_find_login_pwd_one;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mForgetLoginPwActivity = (ForgetLoginPwActivity) getActivity();
    }

    @Override
    public void initView() {
        // Applies the AndroidBug5497Workaround helper to the host activity, which is commonly used
        // so the layout resizes above the soft keyboard in full-screen mode.
        AndroidBug5497Workaround.assistActivity(mActivity);
        phone = SPUtils.getStringValue("user_info", "user_phone", "");
        header = TokenUtils.getAuthenHeader();
        tvPhone.setText(phone);
        // The length filter caps input at 4 characters, so a length of 4 means the field is full.
        edCheckCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        edCheckCode.addTextChangedListener(
                new CommonTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        // Example: "12" keeps the gray style; typing a fourth digit hides the
                        // keyboard and turns the button blue. Only the style changes, so the
                        // button can still be tapped with a short code.
                        if (StringUtils.isNotEmpty(s.toString()) && s.length() == 4) {
                            InputMethodUtil.hideSoftInput(mActivity, edCheckCode);
                            btnCheckSms.setBackgroundResource(R.drawable.blue_round_box_4);
                            btnCheckSms.setTextColor(mActivity.getResources().getColor(R.color.white));
                        } else {
                            btnCheckSms.setBackgroundResource(R.drawable.common_btn_gray);
                            btnCheckSms.setTextColor(mActivity.getResources().getColor(R.color._A9A9A9));
                        }
                    }
                });
    }

    @OnClick({R.id.get_check, R.id.check_sms_lg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_check:
                // The countdown starts before the request and runs whatever the request's outcome.
                ClockUtils.clockButton(seconds,getCheck,mActivity);
                getCodeFromNet();
                break;
            case R.id.check_sms_lg:
                checkCode();
                break;
        }
    }

    private void checkCode() {
        // Final so the callback can pass this exact code to the activity.
        final String verifyCode = edCheckCode.getText().toString().trim();
        RetrofitUtils.getInstance().getLoginService().checkCode(header, phone, verifyCode)
                .enqueue(new StringCallBack<Code>() {
                    @Override
                    public void onResponse(Call<Code> call, Response<Code> response) {
                        // On a non-2xx HTTP status nothing is shown, and the user stays on this
                        // page.
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 200) {
                                // The page is advanced first and the code is stored only after
                                // nextPage returns.
                                mForgetLoginPwActivity.nextPage();
                                mForgetLoginPwActivity.setVerifyCode(verifyCode);
                            } else {
                                ToastUtil.warn(response.body().getMsg());
                            }
                        }
                    }
                });
    }

    private void getCodeFromNet() {
        RetrofitUtils.getInstance().getLoginService().getCode(header, phone, 2)
                .enqueue(new StringCallBack<Code>() {
                    @Override
                    public void onResponse(Call<Code> call, Response<Code> response) {
                        // On an unsuccessful HTTP response the body is null, so the null check
                        // below returns without any toast.
                        Code code1 = response.body();
                        // an unsuccessful response carries no body
                        if (code1 == null) {
                            return;
                        }
                        // Code 200 means the SMS was sent; otherwise the server's own message is
                        // shown.
                        if (code1.getCode() == 200) {
                            ToastUtil.normal("验证码发送成功，请注意查收");
                        } else {
                            ToastUtil.warn(code1.getMsg());
                        }
                    }
                });
    }
}
