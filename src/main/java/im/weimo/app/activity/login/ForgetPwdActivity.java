/*
 * First step of password recovery. It prefills a phone number from the input_phone_num extra and
 * tints the next button while the field has text. On next, it sends the trimmed number to
 * ForgetPwdTwoActivity once the field is non-empty. Other buttons lead to registration or back to
 * password login, which also receives the typed number.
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
import im.weimo.app.spanable.PhoneWatcher;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.user_phone_input)
    EditText userPhoneInput;
    @BindView(R.id.go_to_next)
    Button btnNext;

    @Override
    public int getContentViewId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null){
            String num = intent.getStringExtra("input_phone_num");
            // getStringExtra returns null when the extra is absent, and setText with null shows an
            // empty field.
            userPhoneInput.setText(num);
        }
        userPhoneInput.addTextChangedListener(new CommonTextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    //有输入的任何字符，按钮改字体色
                    btnNext.setBackgroundResource(R.drawable.selected_btn_land);
                }else{
                    //不输入任何字符，按钮还原默认字体色
                    btnNext.setBackgroundResource(R.drawable.blank_btn_land);
                }
            }
        });
        // Watchers run in the order they are added, so the background update happens before
        // PhoneWatcher handles each change.
        userPhoneInput.addTextChangedListener(new PhoneWatcher(this,userPhoneInput));
    }

    @OnClick({R.id.iv_back, R.id.free_user, R.id.go_to_next, R.id.register,R.id.user_pwd_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.free_user:
                ToastUtil.warn("该功能正在研发中");
                break;
            case R.id.go_to_next:
                // check shows its own warning on failure, so nothing else happens here when it
                // returns false.
                if(check()){
                    Intent intent = new Intent(ForgetPwdActivity.this,ForgetPwdTwoActivity.class);
                    intent.putExtra("input_phone_num",userPhoneInput.getText().toString().trim());
                    mSwipeBackHelper.forward(intent);
                }
                break;
            case R.id.register:
                mSwipeBackHelper.forwardAndFinish(RegisterActivity.class);
                break;
            case R.id.user_pwd_login:
                Intent ii = new Intent(this,AccountLoginActivity.class);
                ii.putExtra("input_phone_num",userPhoneInput.getText().toString().trim());
                mSwipeBackHelper.forward(ii);
                break;
        }
    }

    /**
     * Only checks that the trimmed text is non-empty; the number's format is not validated here.
     */
    private boolean check(){
        if (StringUtils.isEmpty(userPhoneInput.getText().toString().trim())){
            ToastUtil.warn("你好像没输入任何东西哦");
            return false;
        }
        return true;
    }

    //点击空白区域隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same hide-keyboard handling as the login screen: it acts only on ACTION_DOWN, always
        // calls super, and clears the phone field's focus.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (InputMethodUtil.isShouldHideInput(v, ev)) {
                InputMethodUtil.closeKeybord(userPhoneInput,this);
                userPhoneInput.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
