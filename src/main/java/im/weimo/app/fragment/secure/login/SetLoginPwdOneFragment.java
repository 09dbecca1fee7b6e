/*
 * First step of setting a login password, where the user types the new password. The next button
 * passes the trimmed text to the host SetLoginActivity through setOldPasswd and then asks it to
 * show the next page. The input is emptied every time the fragment resumes, so coming back to this
 * page starts from a blank field. The eye icon switches between masked and plain display of the
 * text.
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

import im.weimo.app.R;
import im.weimo.app.activity.secure.SetLoginActivity;
import im.weimo.app.spanable.ColorFilterTextWatcher;

/**
 * @desc 输入新的登录密码
 */
public class SetLoginPwdOneFragment extends BaseFragment {
    @BindView(R.id.user_pwd_input)
    EditText userPwdInput;
    @BindView(R.id.eye)
    ImageView eye;
    @BindView(R.id.next_new_lw)
    Button btNext;
    //密码是否可见标识
    private boolean close;
    /**
     * Cast from the host in onCreate, so this fragment must be attached to SetLoginActivity.
     */
    private SetLoginActivity mSetLoginActivity;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_set_login_pwd_one;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSetLoginActivity = (SetLoginActivity) getActivity();
    }

    @Override
    public void initView() {
        userPwdInput.addTextChangedListener(new ColorFilterTextWatcher(mActivity, btNext));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, wiping anything typed before the page was
        // left.
        userPwdInput.setText("");
    }

    @OnClick({R.id.eye, R.id.next_new_lw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eye:
                clickPwd();
                break;
            case R.id.next_new_lw:
                String s = userPwdInput.getText().toString().trim();
                // Stored on the host before the page switch; an empty field stores an empty
                // string.
                mSetLoginActivity.setOldPasswd(s);
                mSetLoginActivity.nextPage();

                break;
        }
    }

    private void clickPwd() {
        // close starts false, so the first tap reveals the password and the second masks it.
        if (!close) {
            userPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_2x);
        } else {
            userPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_close_2x);
        }
        close = !close;
        userPwdInput.postInvalidate();
        Editable etable = userPwdInput.getText();
        // Uses the trimmed length, which puts the cursor before trailing spaces: for "abc  " the
        // length is 5 but the cursor goes to 3.
        int length = etable.toString().trim().length();
        Selection.setSelection(etable, length);
    }
}
