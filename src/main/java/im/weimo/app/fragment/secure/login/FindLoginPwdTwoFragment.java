/*
 * Collects a new login password and submits it, together with a verification code and phone
 * number, to reset the account's password. The host activity supplies the code at submit time and
 * is closed on success. The phone number is read from shared preferences in initView. Clicks
 * arrive through onViewClicked, which sends the eye icon to clickPwd and the confirm button to
 * updatePassword. The request runs asynchronously, and its callback either finishes the host or
 * shows the server's message.
 */
package im.weimo.app.fragment.secure.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ForgetLoginPwActivity;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.ColorFilterTextWatcher;
import im.weimo.app.utils.TokenUtils;

import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.Call;
import retrofit2.Response;

public class FindLoginPwdTwoFragment extends BaseFragment {
    @BindView(R.id.eye)
    ImageView eye;
    @BindView(R.id.alt_confim)
    Button btNext;
    @BindView(R.id.user_pwd_input)
    EditText userPwdInput;
    //密码是否可见标识
    private boolean close;
    /**
     * Set in onCreate by casting the host, so this fragment must be attached to
     * ForgetLoginPwActivity or the cast throws ClassCastException.
     */
    private ForgetLoginPwActivity mForgetLoginPwActivity;
    private String phoneNum;
    /**
     * Fetched from the host on every submit, not cached when the page opens.
     */
    private String verifyCode;
    @Override
    public int getLayoutRes() {
        return R.layout.fragment_find_login_pwd_two;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mForgetLoginPwActivity = (ForgetLoginPwActivity) getActivity();
    }

    @Override
    public void initView() {
        // Falls back to an empty string when no phone number was saved, and that empty value is
        // then sent as mobilephone.
        phoneNum = SPUtils.getStringValue("user_info", "user_phone", "");
        // Hands the confirm button to a watcher that runs on every edit of the password field.
        userPwdInput.addTextChangedListener(new ColorFilterTextWatcher(mActivity, btNext));
    }

    @OnClick({R.id.eye, R.id.alt_confim})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eye:
                clickPwd();
                break;
            case R.id.alt_confim:
                updatePassword();
                break;
        }
    }

    private void updatePassword() {
        // Surrounding spaces are dropped, so " abc " is sent as "abc"; an empty field sends an
        // empty password.
        String password = userPwdInput.getText().toString().trim();
        verifyCode = mForgetLoginPwActivity.getVerifyCode();
        Map<String, Object> map = new WeakHashMap<>();
        map.put("code", verifyCode);
        map.put("mobilephone", phoneNum);
        map.put("password", password);
        RetrofitUtils.getInstance()
                .getSecureService()
                .findPassword(TokenUtils.getAuthenHeader(),map)
                .enqueue(new StringCallBack<Code>() {
                    @Override
                    public void onResponse(Call<Code> call, Response<Code> response) {
                        // Only an HTTP success whose body code is 200 counts as done; any other
                        // code shows the server's message, and a non-successful HTTP response
                        // shows nothing here.
                        if (response.isSuccessful()){
                            if (response.body().getCode() == 200){
                                ToastUtil.normal("修改成功");
                                // Closing the host activity ends the whole reset flow, not just
                                // this page.
                                mForgetLoginPwActivity.finish();
                            }else{
                                ToastUtil.warn(response.body().getMsg());
                            }
                        }
                    }
                });
    }


    private void clickPwd() {
        // close starts false, so the first tap reveals the text and shows the open-eye icon, and
        // the next tap masks it again.
        if (!close) {
            userPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_2x);
        } else {
            userPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_close_2x);
        }
        // Flipped only after the branch, so the branch acts on the state from before this tap.
        close = !close;
        userPwdInput.postInvalidate();
        // Puts the cursor at the end of the text after the swap.
        Editable etable = userPwdInput.getText();
        // Uses the full untrimmed length, so the cursor lands after any trailing spaces.
        int length = etable.length();
        Selection.setSelection(etable, length);
    }
}
