/*
 * First step of registration: takes a phone number, makes the user agreement and privacy policy
 * parts of the tip text clickable, and on the register button passes the trimmed number to
 * RegisterTwoActivity under "input_phone_num". The same extra key is read on entry, so a number
 * passed in by the previous screen fills the field. PhoneWatcher and ColorFilterTextWatcher are
 * attached to the input to react to edits.
 */
package im.weimo.app.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.StringUtils;

import im.weimo.app.R;
import im.weimo.app.activity.secure.PrivacyActivity;
import im.weimo.app.activity.secure.UserAgreementActivity;
import im.weimo.app.spanable.ColorFilterTextWatcher;
import im.weimo.app.spanable.PhoneWatcher;
import im.weimo.app.spanable.TextClick;

/**
 * 功        能：注册的第一步
 **/

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.register_input)
    EditText userPhoneInput;
    @BindView(R.id.xieyi_tip)
    TextView xieyiTip;
    @BindView(R.id.tv_register)
    TextView btnRegister;

    private String mPhoneNum = "";//手机号

    @Override
    public int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        //设置协议可点击属性
        String text = getResources().getString(R.string.xieyi_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The spans cover character ranges 7–17 and 18–25 of the xieyi_text resource, with
        // exclusive ends; if that string changes, these offsets must change with it or the wrong
        // words become clickable. Each TextClick is given the activity it opens.
        builder.setSpan(new TextClick(this, UserAgreementActivity.class), 7, 17,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//用户协议
        builder.setSpan(new TextClick(this, PrivacyActivity.class), 18, 25,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//隐私政策

        // LinkMovementMethod lets the text view pass taps on to the clickable spans set above.
        xieyiTip.setMovementMethod(LinkMovementMethod.getInstance());//设置具有交互链接点击
        xieyiTip.setText(builder);
        Intent intent = getIntent();
        if (intent != null) {
            String mPhone = intent.getStringExtra("input_phone_num");
            userPhoneInput.setText(mPhone);
        }
        mPhoneNum = userPhoneInput.getText().toString().trim();
        // Both watchers are attached after the prefill, so the prefilled text above reaches
        // neither watcher.
        userPhoneInput.addTextChangedListener(new PhoneWatcher(this, userPhoneInput));
        userPhoneInput.addTextChangedListener(new ColorFilterTextWatcher(this, btnRegister));
    }

    @OnClick({R.id.iv_back, R.id.tv_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.tv_register:
                // check only rejects an empty field; the number's format is not validated at this
                // step.
                if (check()) {
                    Intent intent = new Intent(this, RegisterTwoActivity.class);
                    // The number is read again from the field at click time, so it reflects every
                    // edit made since init.
                    intent.putExtra("input_phone_num", userPhoneInput.getText().toString().trim());
                    mSwipeBackHelper.forward(intent);
                }
                break;
        }
    }

    private boolean check() {
        String inputPhone = userPhoneInput.getText().toString().trim();
        if (StringUtils.isEmpty(inputPhone)) {
            ToastUtil.warn("你好像没输入任何东西哦");
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Same keyboard handling as the other screens: a touch-down outside the focused input
        // closes the keyboard and clears focus from the phone field, and the event still goes to
        // super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputMethodUtil.isShouldHideInput(v, ev)) {
                InputMethodUtil.closeKeybord(userPhoneInput, RegisterActivity.this);
                userPhoneInput.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


}
