/*
 * First step of changing the login password. The user types the current password and the server
 * checks it. Only when the reply code is 200 is that password stored on the host
 * ChangeLoginPwdActivity, after which the activity is asked to show its next page. The host is
 * cast in onCreate and used later from the network callback, so this fragment must sit inside a
 * ChangeLoginPwdActivity. The eye icon switches the same field between masked and plain-text
 * display.
 */
package im.weimo.app.fragment.secure.login;

import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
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
import com.example.qlibrary.utils.InputMethodUtil;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ChangeLoginPwdActivity;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.ColorFilterTextWatcher;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ChangeLoginPwdOneFragment extends BaseFragment {

    @BindView(R.id.user_pwd_input)
    EditText userPwdInput;
    @BindView(R.id.eye)
    ImageView eye;
    @BindView(R.id.next_new_lw)
    Button btNext;
    private ChangeLoginPwdActivity mChangeLoginPwdActivity;
    /**
     * True while the password is shown as plain text; it starts false, so the field begins masked.
     */
    private boolean close;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_change_login_pwd_one;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the fragment is attached to any other activity type.
        mChangeLoginPwdActivity = (ChangeLoginPwdActivity) getActivity();
    }

    @Override
    public void initView() {
        // The Next button is handed to a ColorFilterTextWatcher, which is fed every edit of the
        // password field.
        userPwdInput.addTextChangedListener(new ColorFilterTextWatcher(mActivity, btNext));
    }

    @OnClick({R.id.eye, R.id.next_new_lw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eye:
                clickPwd();
                break;
            case R.id.next_new_lw:
                checkPassword();
                break;
        }
    }

    private void checkPassword() {
        // Surrounding spaces are trimmed before sending. The value is final because the async
        // callback reads it later.
        final String oldPwd = userPwdInput.getText().toString().trim();
        String header = TokenUtils.getAuthenHeader();
        RetrofitUtils.getInstance().getSecureService().checkPassword(header, oldPwd)
                .enqueue(new StringCallBack<Code>() {
                    @Override
                    public void onResponse(Call<Code> call, Response<Code> response) {
                        if (response.isSuccessful()) {
                            // An HTTP-level success can still carry a server code other than 200,
                            // which means the password was rejected.
                            if (response.body().getCode() == 200) {
                                // The old password is saved before nextPage so the following step
                                // can read it back with getOldPasswd.
                                mChangeLoginPwdActivity.setOldPasswd(oldPwd);
                                mChangeLoginPwdActivity.nextPage();
                            } else {
                                // On rejection the keyboard is closed and the server's own message
                                // is shown, leaving the user on this page.
                                InputMethodUtil.closeKeybord(userPwdInput, mContext);
                                ToastUtil.warn(response.body().getMsg());
                            }
                        } else {
                            // Any non-2xx HTTP status gets the same generic network-failure
                            // warning.
                            InputMethodUtil.closeKeybord(userPwdInput, mContext);
                            ToastUtil.warn("网络连接失败，请检测网络后重试");
                        }
                    }
                });
    }

    private void clickPwd() {
        // Example: with close false a tap shows plain text and the eye_2x icon, then close becomes
        // true; the next tap masks the field again.
        if (!close) {
            userPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_2x);
        } else {
            userPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_close_2x);
        }
        close = !close;
        userPwdInput.postInvalidate();
        CharSequence text = userPwdInput.getText();
        Spannable spanText = (Spannable) text;
        // The cursor goes to the length of the trimmed text, so for "abc  " it lands at index 3
        // rather than the true end.
        Selection.setSelection(spanText, text.toString().trim().length());
    }

}
