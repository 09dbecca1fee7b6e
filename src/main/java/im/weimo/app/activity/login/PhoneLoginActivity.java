/*
 * Entry screen for code login by phone number. The user types a number, and the next button's
 * background shows whether any text is present. A non-empty trimmed number is forwarded to
 * PhoneLoginTwoActivity. Other buttons switch to registration or account login, closing this
 * screen; account login carries the typed number along. Touches outside the input field close the
 * keyboard.
 */
package im.weimo.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.StringUtils;

import im.weimo.app.R;
import im.weimo.app.activity.register.RegisterActivity;
import im.weimo.app.spanable.CommonTextWatcher;

/**
 * 手机号码登录
 */
public class PhoneLoginActivity extends BaseActivity {
    @BindView(R.id.user_phone_input)
    EditText userPhoneInput;
    /**
     * Not disabled when empty; only its background changes, and check() guards the actual
     * navigation.
     */
    @BindView(R.id.go_to_next)
    Button btnNext;

    @Override
    public int getContentViewId() {
        return R.layout.activity_code_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent mIntent = getIntent();

        // Pre-fills the field when another screen, such as account login, hands back a number
        // under "input_phone_num".
        if (mIntent != null) {
            String phoneNum = mIntent.getStringExtra("input_phone_num");
            userPhoneInput.setText(phoneNum);
        }

        userPhoneInput.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // At exactly 11 characters the keyboard is hidden, so typing an eleventh digit
                // closes it, while a twelfth does not reopen it.
                if (s.length() == 11) {
                    InputMethodUtil.hideSoftInput(PhoneLoginActivity.this, userPhoneInput);
                }
                // Background is chosen on every edit: "1" gives the selected look, clearing all
                // text restores the blank one.
                if (s.length() > 0) {
                    btnNext.setBackgroundResource(R.drawable.selected_btn_land);
                } else {
                    btnNext.setBackgroundResource(R.drawable.blank_btn_land);
                }
            }
        });
    }


    @OnClick({R.id.go_to_next, R.id.iv_back, R.id.register, R.id.user_pwd_login, R.id.free_user})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.register:// 快速注册
                Intent intent = new Intent(this, RegisterActivity.class);
                // forwardAndFinish removes this screen, unlike forward on the next step, so back
                // from registration skips this screen.
                mSwipeBackHelper.forwardAndFinish(intent);
                break;
            case R.id.user_pwd_login:// 账号密码登录
                Intent intent2 = new Intent(this, AccountLoginActivity.class);
                // The trimmed text is passed even when empty, so the account screen can start with
                // a blank field.
                intent2.putExtra("input_phone_num", userPhoneInput.getText().toString().trim());
                mSwipeBackHelper.forwardAndFinish(intent2);
                break;
            case R.id.free_user:
                ToastUtil.warn("该功能正在研发中");
                break;
            case R.id.go_to_next:// 验证码登录
                // Only empty input is rejected; length and digits are not checked, so "12" passes
                // while "   " fails after trimming.
                boolean checkResult = check();
                if (checkResult) {
                    Intent intent3 = new Intent(this, PhoneLoginTwoActivity.class);
                    intent3.putExtra("input_phone_num", userPhoneInput.getText().toString().trim());
                    mSwipeBackHelper.forward(intent3);
                }
                break;
        }
    }

    private boolean check() {
        String userPhone = userPhoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(userPhone)) {
            ToastUtil.warn("你好像没输入任何东西哦");
            return false;
        }

        return true;
    }

    // 点击主页面。隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is examined, and InputMethodUtil decides from the focused view
        // and the event whether the keyboard should close.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputMethodUtil.isShouldHideInput(v, ev)) {
                InputMethodUtil.closeKeybord(userPhoneInput, this);
                // Dropping focus keeps the field from reopening the keyboard right after it was
                // closed.
                userPhoneInput.clearFocus();
            }
        }
        // The event is always passed on, so the touch still reaches the view beneath it.
        return super.dispatchTouchEvent(ev);
    }
}
