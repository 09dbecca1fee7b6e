/*
 * First step of the forgot-pay-password flow. It shows the phone number saved under
 * user_info/user_phone and lets the user request a verification code for it. The check button is
 * enabled only once exactly four characters are typed. A get_code click sends a code request and
 * starts ClockUtils' countdown on that button. A check_id click sends the trimmed input with the
 * phone to checkCode; a 200 reply stores the code in ForgetPayPwActivity and moves to the next
 * page, where FindPayPwdFourFragment later sends the code again with the new password.
 */
package im.weimo.app.fragment.secure.pay;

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
import im.weimo.app.activity.secure.ForgetPayPwActivity;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.CommonTextWatcher;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

public class FindPayPwdOneFragment extends BaseFragment {
    @BindView(R.id.phone_num)
    TextView tvPhone;
    @BindView(R.id.code_input)
    EditText inputCode;
    @BindView(R.id.get_code)
    Button retryCode;
    @BindView(R.id.check_id)
    Button btnCheckId;

    private ForgetPayPwActivity mFindPayPwActivity;
    private String phone;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFindPayPwActivity = (ForgetPayPwActivity) getActivity();
    }


    @Override
    public void initView() {
        //监听键盘顶起控件
        AndroidBug5497Workaround.assistActivity(mActivity);
        // Falls back to an empty string when no phone is stored; that value is then shown and sent
        // with both requests.
        phone = SPUtils.getStringValue("user_info","user_phone","");
        tvPhone.setText(phone);
        // Starts disabled because the code field is empty; only the watcher below enables the
        // button.
        btnCheckId.setEnabled(false);
        // Caps input at 4 characters, so reaching length 4 in the watcher means the field is full.
        inputCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        inputCode.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Example: typing the fourth digit gives length 4, which hides the keyboard and
                // makes the button blue, white-texted and enabled. Deleting one digit drops the
                // length to 3 and returns the button to gray and disabled.
                if (StringUtils.isNotEmpty(s.toString()) && s.length() == 4) {
                    InputMethodUtil.hideSoftInput(mActivity,inputCode);
                    btnCheckId.setBackgroundResource(R.drawable.blue_round_box_4);
                    btnCheckId.setEnabled(true);
                    btnCheckId.setTextColor(mActivity.getResources().getColor(R.color.white));
                } else {
                    btnCheckId.setEnabled(false);
                    btnCheckId.setBackgroundResource(R.drawable.common_btn_gray);
                    btnCheckId.setTextColor(mActivity.getResources().getColor(R.color._A9A9A9));
                }
            }
        });
    }

    @OnClick({R.id.get_code, R.id.check_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                // The countdown starts straight away, without waiting for the request to succeed.
                fetchCode();
                ClockUtils.clockButton(60, retryCode, mActivity);
                break;
            case R.id.check_id:
                // The button is enabled only at 4 characters, so trimming changes the sent code
                // only if it contains spaces.
                String code = inputCode.getText().toString().trim();
                verifyCode(code, phone);
                break;
        }
    }

    private void verifyCode(String code, String phone) {
        RetrofitUtils.getInstance().getLoginService().checkCode(TokenUtils.getAuthenHeader(), phone, code).enqueue(new StringCallBack<Code>() {
            @Override
            public void onResponse(Call<Code> call, Response<Code> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        // The code is stored before advancing so that FindPayPwdFourFragment can
                        // include it in the final request.
                        mFindPayPwActivity.setVerifyCode(code);
                        mFindPayPwActivity.nextPage();
                    } else {
                        // On a non-200 reply the page stays put and the code field keeps its text,
                        // so the user can correct it and tap again.
                        ToastUtil.warn(response.body().getMsg());
                    }
                }
            }
        });
    }

    private void fetchCode() {
        RetrofitUtils.getInstance().getLoginService().getCode(TokenUtils.getAuthenHeader(), phone, 3).enqueue(new StringCallBack<Code>() {
            @Override
            public void onResponse(Call<Code> call, Response<Code> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        // Both outcomes are shown through ToastHelper, whereas verifyCode uses
                        // ToastUtil.
                        ToastHelper.showToast(mActivity, "发送成功");
                    } else {
                        ToastHelper.showToast(mActivity, response.body().getMsg());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_find_pay_pwd_one;
    }

}
