/*
 * Collects a four-character SMS code in four one-character boxes and submits it with the phone
 * number to register the account. init wires the boxes: typing moves focus forward, and backspace
 * moves it back. Focusing a box sends the user to the first empty earlier box and clears the boxes
 * after it. A filled fourth box hides the keyboard and enables the next button. That button reads
 * the boxes with getField, validates them in check and posts the joined code in checkCode; the
 * retry label calls ClockUtils and requests a new code through getCodeFromNet.
 */
package im.weimo.app.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.manager.AppManager;
import com.dl.common.manager.ClickManager;
import com.dl.common.utils.ClockUtils;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.StringUtils;

import im.weimo.app.R;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.util.string.StringUtil;
import im.weimo.app.entity.Code;
import im.weimo.app.entity.RegisteUser;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.CommonTextWatcher;
import im.weimo.app.utils.SaveDataUtils;
import im.weimo.app.view.BackEditView;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterThreeActivity extends BaseActivity {
    @BindView(R.id.et_pwd_one)
    BackEditView mEtPwdOne;

    @BindView(R.id.et_pwd_two)
    BackEditView mEtPwdTwo;

    @BindView(R.id.et_pwd_three)
    BackEditView mEtPwdThree;

    @BindView(R.id.et_pwd_four)
    BackEditView mEtPwdFour;

    @BindView(R.id.retry_send_code)
    TextView retrySendCode;

    @BindView(R.id.send_msg_tip)
    TextView sendMessageTip;

    @BindView(R.id.next_step_btn)
    TextView btnNext;


    /**
     * Handed to ClockUtils.clockTextView with the retry label on every retry click; nothing in
     * this class changes it.
     */
    private int seconds = 60;
    /**
     * mOne to mFour are trimmed snapshots of the four boxes, refreshed only by getField, so they
     * can be stale until getField runs again.
     */
    private String mOne;

    private String mTwo;

    private String mThree;

    private String mFour;
    /**
     * Phone number without its first four characters; set in init from the input_phone_num extra
     * and sent to both register and getCode.
     */
    private String phoneNum;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_three;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String inputPhoneNumber = intent.getStringExtra("input_phone_num");
            // RegisterTwoActivity passes its label text, which starts with "+86-", so dropping
            // four characters leaves the bare number: "+86-12345" becomes "12345". The tip still
            // shows the prefixed text.
            phoneNum = inputPhoneNumber.substring(4);
            sendMessageTip.setText("点击获取验证码将向您的 " + inputPhoneNumber + "发送验证码");
        }
        // The button starts disabled with the plain background. Only FourTextWatcher enables it,
        // and nothing here disables it again, so check still guards against boxes that are cleared
        // afterwards.
        btnNext.setEnabled(false);
        btnNext.setBackgroundResource(R.drawable.blank_btn_land);
        ClickManager.getInstance().singleClick(btnNext, new ClickManager.Callback() {
            @Override
            public void onCallback() {
                // getField runs first so the joined code reflects the current boxes; check rereads
                // them and stops the request if any box is empty.
                getField();
                String code = mOne + mTwo + mThree + mFour;
                if (check()) {
                    checkCode(code);
                }
            }
        });
        // One shared LengthFilter(1) caps every box at one character, so each watcher can treat
        // any non-empty content as a finished digit.
        InputFilter[] filters = {new InputFilter.LengthFilter(1)};
        mEtPwdOne.setFilters(filters);
        mEtPwdTwo.setFilters(filters);
        mEtPwdThree.setFilters(filters);
        mEtPwdFour.setFilters(filters);

        mEtPwdOne.addTextChangedListener(new OneTextWatcher());
        mEtPwdTwo.addTextChangedListener(new TwoTextWatcher());
        mEtPwdThree.addTextChangedListener(new ThreeTextWatcher());
        mEtPwdFour.addTextChangedListener(new FourTextWatcher());

        //实现二排删除键返回焦点
        mEtPwdTwo.setOnBackspacePressListener(() -> {
            // Backspace in box two empties box one and focuses it. Box one's focus listener then
            // clears all four boxes, so the whole code is retyped.
            mEtPwdOne.setText("");
            mEtPwdOne.requestFocus();
        });
        //实现三排删除键返回焦点
        mEtPwdThree.setOnBackspacePressListener(() -> {
            // Backspace in box three empties and focuses box two. Box two's focus listener sees
            // box one filled and clears boxes two to four.
            mEtPwdTwo.setText("");
            mEtPwdTwo.requestFocus();
        });
        //实现四排删除键返回焦点
        mEtPwdFour.setOnBackspacePressListener(() -> {
            // Backspace in box four empties and focuses box three. Its focus listener then clears
            // boxes three and four, keeping the first two digits.
            mEtPwdThree.setText("");
            mEtPwdThree.requestFocus();
        });

        //第一栏获得焦点时
        mEtPwdOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the first box always wipes every box, so returning to the start
                // restarts entry.
                if (hasFocus) {
                    //获得焦点时显示光标
                    mEtPwdOne.setCursorVisible(true);
                    //清空之前数据
                    clearEditText();
                }else {
                    mEtPwdOne.setCursorVisible(false);
                }
            }
        });
        //第2栏获得焦点时
        mEtPwdTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Box two keeps focus only when box one is filled; otherwise focus goes back to
                // box one, whose listener clears everything. In both branches boxes two to four
                // are emptied, so the new digit replaces the old ones.
                if (hasFocus){
                    String pwdOne = mEtPwdOne.getText().toString().trim();
                    if (StringUtil.isEmpty(pwdOne)) {
                        mEtPwdOne.setFocusable(true);
                        mEtPwdOne.requestFocus();
                        mEtPwdOne.setCursorVisible(true);
                        //清空之前数据
                        mEtPwdTwo.setText("");
                        mEtPwdThree.setText("");
                        mEtPwdFour.setText("");
                    } else {
                        mEtPwdTwo.setText("");
                        mEtPwdThree.setText("");
                        mEtPwdFour.setText("");
                    }
                }
            }
        });
        //三排编辑框获取焦点
        mEtPwdThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus moves to the first empty box before this one. Box one also clears all
                // four; box two clears three and four. If both are filled, focus stays here and
                // boxes three and four are cleared. Example: box one "5" and box two empty means a
                // tap on box three lands on box two.
                if (hasFocus){
                    String pwdOne = mEtPwdOne.getText().toString().trim();
                    String pwdTwo = mEtPwdTwo.getText().toString().trim();
                    if (StringUtil.isEmpty(pwdOne)) {
                        mEtPwdOne.setFocusable(true);
                        mEtPwdOne.requestFocus();
                        mEtPwdOne.setCursorVisible(true);
                        //清空之前数据
                        clearEditText();
                    } else if (StringUtil.isEmpty(pwdTwo)){
                        mEtPwdTwo.setFocusable(true);
                        mEtPwdTwo.requestFocus();
                        mEtPwdTwo.setCursorVisible(true);
                        mEtPwdThree.setText("");
                        mEtPwdFour.setText("");
                    } else {
                        mEtPwdThree.setText("");
                        mEtPwdFour.setText("");
                    }
                }
            }
        });
        //第4栏获得焦点时
        mEtPwdFour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same rule over four boxes: the first empty earlier box takes focus, and every
                // box after it is cleared. If boxes one to three are filled, only box four is
                // emptied for retyping.
                if (hasFocus){
                    String one = mEtPwdOne.getText().toString().trim();
                    String two = mEtPwdTwo.getText().toString().trim();
                    String three = mEtPwdThree.getText().toString().trim();
                    if (StringUtil.isEmpty(one)) {
                        mEtPwdOne.setFocusable(true);
                        mEtPwdOne.requestFocus();
                        mEtPwdOne.setCursorVisible(true);
                        //清空之前数据
                        clearEditText();
                    } else if (StringUtil.isEmpty(two)) {
                        mEtPwdTwo.setFocusable(true);
                        mEtPwdTwo.requestFocus();
                        mEtPwdTwo.setCursorVisible(true);
                        mEtPwdThree.setText("");
                        mEtPwdFour.setText("");
                    } else if (StringUtil.isEmpty(three)) {
                        mEtPwdThree.requestFocus();
                        mEtPwdThree.setFocusable(true);
                        mEtPwdThree.setCursorVisible(true);
                        mEtPwdFour.setText("");
                    } else {
                        mEtPwdFour.setText("");
                    }
                }
            }
        });
    }

    /**
     * Each setText here fires that box's watcher with empty text, which the watchers ignore, so
     * clearing never moves focus.
     */
    private void clearEditText() {
        mEtPwdOne.setText("");
        mEtPwdTwo.setText("");
        mEtPwdThree.setText("");
        mEtPwdFour.setText("");

    }

    private class OneTextWatcher extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // 输入结束
            String content = editable.toString();
            // Moving to box two runs its focus listener, which clears boxes two to four, so
            // retyping box one discards the later digits.
            if (StringUtils.isNotEmpty(content)) {
                //如果输入了内容，我们就要让光标移动到下一个
                mEtPwdTwo.requestFocus();
            }
        }
    }

    private class TwoTextWatcher extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // 输入结束
            String content = editable.toString();
            if (StringUtils.isNotEmpty(content)) {
                //如果输入了内容，我们就要让光标移动到下一个
                mEtPwdThree.requestFocus();
            }
        }
    }

    private class ThreeTextWatcher extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // 输入结束
            String content = editable.toString();
            if (StringUtils.isNotEmpty(content)) {
                //如果输入了内容，我们就要让光标移动到下一个
                mEtPwdFour.requestFocus();
            }
        }
    }

    /**
     * Once the last box holds a character, the keyboard is hidden and the button gets the active
     * background; only then is it enabled.
     */
    private class FourTextWatcher extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable editable) {
            // 输入结束
            String content = editable.toString();
            if (StringUtils.isNotEmpty(content)) {
                //隐藏软键盘
                InputMethodUtil.hideSoftInput(RegisterThreeActivity.this, mEtPwdFour);
                //点亮按钮
                btnNext.setBackgroundResource(R.drawable.blue_round_box_3);
                //点亮按钮后才设置为enable
                btnNext.setEnabled(true);
            }
        }
    }


    /**
     * Rereads the boxes and shows a warning toast if any box is empty, returning false. Because of
     * the one-character filter, four non-empty boxes mean exactly four characters.
     */
    private Boolean check() {
        getField();
        if (TextUtils.isEmpty(mOne) || TextUtils.isEmpty(mTwo) || TextUtils.isEmpty(mThree) || TextUtils.isEmpty(mFour)) {
            ToastUtil.warn("验证码不能为空哦");
            return false;
        }
        return true;
    }


    /**
     * Both ids are bound to this method by RegisterThreeActivity_ViewBinding. iv_back goes back
     * through the swipe-back helper. retry_send_code calls ClockUtils on the label before asking
     * the server for a new code.
     */
    @OnClick({R.id.iv_back,  R.id.retry_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.retry_send_code:
                ClockUtils.clockTextView(seconds, retrySendCode, this);
                getCodeFromNet();
                break;
            default:
                break;
        }
    }

    /**
     * The request runs asynchronously, and the StringCallBack subclass only overrides onResponse.
     * Nothing changes in the boxes until that callback runs.
     */
    private void checkCode(String code) {
        RetrofitUtils.getInstance().getLoginService()
                .register(phoneNum, code)
                .enqueue(new StringCallBack<RegisteUser>() {
                    @Override
                    public void onResponse(Call<RegisteUser> call, Response<RegisteUser> response) {
                        RegisteUser registeUser = response.body();
                        // Success only when the body's code is 200. Otherwise the server message
                        // (or, for an HTTP error, a network message) is shown and the boxes keep
                        // their contents.
                        if (!response.isSuccessful()) {
                            ToastHelper.showToast(RegisterThreeActivity.this, "网络连接失败，请检测网络后重试");
                        } else if (registeUser.getCode() == 200) {
                            //保存注册登录成功的token
                            SPUtils.putStringValue("user_info", "user_register_login_token", registeUser.getData().getLoginToken());
                            SPUtils.putStringValue("user_info", "user_register_im_token", registeUser.getData().getImToken());
                            SaveDataUtils.saveData(registeUser.getData());
                            AppManager.getInstance().finishAllActivity();
                            mSwipeBackHelper.forwardAndFinish(new Intent(RegisterThreeActivity.this, InputInfoActivity.class));
                        } else {
                            ToastHelper.showToast(RegisterThreeActivity.this, registeUser.getMsg());
                        }
                    }
                });

    }

    /**
     * An empty box yields "" here, which check treats as missing.
     */
    private void getField() {
        mOne = mEtPwdOne.getText().toString().trim();
        mTwo = mEtPwdTwo.getText().toString().trim();
        mThree = mEtPwdThree.getText().toString().trim();
        mFour = mEtPwdFour.getText().toString().trim();
    }

    /**
     * Requests a new SMS code for phoneNum with the arguments shown. The callback shows a network
     * toast for an HTTP failure, a success toast for body code 200, and the server message for any
     * other code.
     */
    private void getCodeFromNet() {
        RetrofitUtils.getInstance().getLoginService()
                .getCode("", phoneNum, 4)
                .enqueue(new StringCallBack<Code>() {
                    @Override
                    public void onResponse(Call<Code> call, Response<Code> response) {
                        Code code = response.body();
                        if (!response.isSuccessful()) {
                            ToastHelper.showToast(RegisterThreeActivity.this, "网络连接失败，请检测网络后重试");
                        } else if (code.getCode() == 200) {
                            ToastHelper.showToast(RegisterThreeActivity.this, "验证码发送成功，请注意查收");
                        } else {
                            ToastHelper.showToast(RegisterThreeActivity.this, code.getMsg());
                        }
                    }
                });

    }
}
