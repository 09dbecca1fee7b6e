/*
 * Lets the user enter a login password, sends it with the stored phone number to the server, and
 * on a 200 code records that a password is set and moves to the home screen. Two text watchers on
 * the password field run on every edit: one is given the submit view, and the other shows the
 * clear icon only while there is text. One click handler routes the submit, clear, skip and eye
 * views. The close field remembers whether the text is shown plainly and flips on each eye tap.
 */
package im.weimo.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.activity.home.NewHomeActivity;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.ColorFilterTextWatcher;
import im.weimo.app.spanable.CommonTextWatcher;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 描述：修改密码界面
 */
public class SetLoginPwdActivity extends BaseActivity {
    /**
     * Assigned by SetLoginPwdActivity_ViewBinding from R.id.user_pw, so it stays package-private
     * and is null before binding and after unbind.
     */
    @BindView(R.id.user_pw)
    EditText mPwd;
    @BindView(R.id.go_home)
    TextView mBtnMain;
    @BindView(R.id.iv_delete_passwd)
    ImageView ivDelete;
    @BindView(R.id.eye)
    ImageView eye;

    /**
     * Starts false, so the first eye tap reveals the text; each tap flips it.
     */
    private boolean close;

    @Override
    public void init(Bundle savedInstanceState) {
        mPwd.addTextChangedListener(new ColorFilterTextWatcher(this, mBtnMain));
        mPwd.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including the clear button's setText(""), so clearing
                // also hides the clear icon again.
                if (s.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }
        });
    }


    @OnClick({R.id.jump_main, R.id.iv_delete_passwd, R.id.eye, R.id.go_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.go_home:
                setLoginPassword();
                break;
            case R.id.iv_delete_passwd:
                mPwd.setText("");
                break;
            case R.id.jump_main:
                // Skips setting a password: goes home and finishes this screen without any server
                // call.
                mSwipeBackHelper.forwardAndFinish(new Intent(this, NewHomeActivity.class));
                break;
            case R.id.eye:
                clickPwd();
                break;
        }
    }

    /**
     * 设置登录密码
     */
    private void setLoginPassword() {
        // When offline nothing is sent and no message is shown.
        if (NetUtil.isConnected(this)) {
            // Sends the auth header, the phone from "user_info"/"user_phone" (empty string if
            // never stored) and the trimmed password, so "  abc1 " is sent as "abc1"; no length or
            // empty check is made here.
            RetrofitUtils.getInstance().getSecureService().findLoginPassword(TokenUtils.getAuthenHeader(), SPUtils.getStringValue("user_info", "user_phone", ""), mPwd.getText().toString().trim()).enqueue(new StringCallBack<Code>() {
                @Override
                public void onResponse(Call<Code> call, Response<Code> response) {
                    // The body is read only for a 2xx response, and any non-2xx status is reported
                    // as a network problem.
                    if (!response.isSuccessful()) {
                        ToastUtil.warn("网络连接失败，请检测网络后重试");
                    } else if (response.body().getCode() == 200) {
                        // Stores 1 under "user_pwd" to mark that a login password now exists.
                        SPUtils.putIntValue("user_info", "user_pwd", 1);
                        mSwipeBackHelper.forwardAndFinish(new Intent(SetLoginPwdActivity.this, NewHomeActivity.class));
                    } else {
                        // Any other server code shows the server's own message and keeps the user
                        // on this screen.
                        ToastUtil.warn(response.body().getMsg());
                    }
                }
            });
        }
    }

    private void clickPwd() {
        // With close false the text is switched to plain and the open-eye icon is shown; with
        // close true it is masked again and the closed-eye icon is shown.
        if (!close) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_2x);
        } else {
            //否则隐藏密码
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_close_2x);
        }
        close = !close;
        //用于刷新，否则要等到光标重新设置才刷新
        mPwd.postInvalidate();
        //把EditText光标移到文本末尾
        mPwd.setSelection(mPwd.getText().toString().trim().length());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_update_pwd;
    }
}
