/*
 * Second step of setting a login password, where the user retypes the new password and submits it.
 * checkPassword compares the trimmed entry with the value the host returns from getOldPasswd. A
 * match sends changePassword; a mismatch goes back with prePage and sends no request. The callback
 * finishes the host on body code 200, goes back a page on any other code, and stays here when the
 * HTTP call itself is not successful. The field is emptied on every resume, and the eye icon
 * toggles masked display.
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
import com.dl.common.bean.MsgEvent;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.activity.secure.SetLoginActivity;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.ColorFilterTextWatcher;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * @desc 再次输入新的登录密码并提交修改
 */
public class SetLoginPwdTwoFragment extends BaseFragment {
    @BindView(R.id.eye)
    ImageView eye;
    @BindView(R.id.goto_next_step)
    Button btNext;
    @BindView(R.id.user_pwd_input)
    EditText userPwdInput;
    //密码是否可见标识
    private boolean close;
    /**
     * Written only in checkPassword, where it holds the host's stored first entry for the
     * comparison.
     */
    private String oldPw;
    private SetLoginActivity mSetLoginActivity;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_set_login_pwd_two;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast from the host in onCreate, so this fragment must be attached to SetLoginActivity.
        mSetLoginActivity = (SetLoginActivity) getActivity();
    }

    @Override
    public void initView() {
        userPwdInput.addTextChangedListener(new ColorFilterTextWatcher(mActivity, btNext));
    }

    @OnClick({R.id.eye, R.id.goto_next_step})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eye:
                clickPwd();
                break;
            case R.id.goto_next_step:
                checkPassword();

                break;
        }
    }

    @Override
    public void onEvent(MsgEvent msgEvent) {
        super.onEvent(msgEvent);

    }

    private void checkPassword() {
        String password = userPwdInput.getText().toString().trim();
        oldPw = mSetLoginActivity.getOldPasswd();
        // The comparison is exact and case-sensitive, so "Abc" against "abc" takes the mismatch
        // branch; a null oldPw also fails equals and takes that branch.
        if (password.equals(oldPw)) {

            RetrofitUtils.getInstance()
                    .getSecureService()
                    .changePassword(TokenUtils.getAuthenHeader(), password, "")
                    .enqueue(new StringCallBack<Code>() {
                        @Override
                        public void onResponse(Call<Code> call, Response<Code> response) {
                            // An HTTP failure leaves the user on this page with a network message,
                            // while a rejected request (code not 200) moves back a page.
                            if (response.isSuccessful()) {
                                if (response.body().getCode() == 200) {
                                    // The keyboard is hidden before the toast in every branch, so
                                    // it does not stay open over the next screen.
                                    InputMethodUtil.hideSoftInput(mActivity, userPwdInput);
                                    ToastHelper.showToast(getActivity(), "修改成功");
                                    // Records 1 under the user_pwd key of user_info before the
                                    // host is closed.
                                    SPUtils.putIntValue("user_info", "user_pwd", 1);
                                    mSetLoginActivity.finish();
                                } else {
                                    InputMethodUtil.hideSoftInput(mActivity, userPwdInput);
                                    ToastUtil.warn(response.body().getMsg());
                                    // Goes back a page after showing the server's message instead
                                    // of finishing the host.
                                    mSetLoginActivity.prePage();
                                }
                            } else {
                                InputMethodUtil.hideSoftInput(mActivity, userPwdInput);
                                ToastUtil.warn("网络连接失败，请检测网络后重试");
                            }
                        }
                    });
        }else{
            // On a mismatch no request is sent; the user is told the entries differ and is moved
            // back a page.
            InputMethodUtil.hideSoftInput(mActivity, userPwdInput);
            ToastHelper.showToast(getActivity(), "两次密码设置不一样");
            mSetLoginActivity.prePage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the retyped entry never survives leaving and returning.
        userPwdInput.setText("");
    }

    private void clickPwd() {
        if (!close) {
            userPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_2x);
        } else {
            userPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_close_2x);
        }
        // Flipped after the branch, so the first tap (close false) reveals the password.
        close = !close;
        userPwdInput.postInvalidate();
        Editable etable = userPwdInput.getText();
        // The trimmed length puts the cursor before trailing spaces, e.g. at 3 for "abc  ".
        int length = etable.toString().trim().length();
        Selection.setSelection(etable, length);
    }
}
