/*
 * Signs a user in with a four-digit SMS code sent to the phone number passed in the intent, then
 * moves on to setting a login password. init wires four single-digit boxes whose text watchers,
 * focus listeners and backspace callbacks together keep entry strictly left to right. The retry
 * button requests a code and starts a countdown. The next button joins the digits and sends them
 * with the phone number to the login service. On success the account data is saved, an incomplete
 * profile is sent to InputInfoActivity, and otherwise the IM login runs; its success stores the
 * account, applies notification settings and opens SetLoginPwdActivity.
 */
package im.weimo.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ClockUtils;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.StringUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

import im.weimo.app.R;
import im.weimo.app.activity.register.InputInfoActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.util.string.StringUtil;
import im.weimo.app.config.DataCache;
import im.weimo.app.config.preference.Preferences;
import im.weimo.app.config.preference.UserPreferences;
import im.weimo.app.entity.Code;
import im.weimo.app.entity.Login;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.CommonTextWatcher;
import im.weimo.app.utils.SaveDataUtils;
import im.weimo.app.view.BackEditView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPwdThreeActivity extends BaseActivity {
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
    TextView nextStep;
    /**
     * Digits read from the four boxes when next is tapped; only onViewClicked sets them.
     */
    private String mOne;
    private String mTwo;
    private String mThree;
    private String mFour;
    /**
     * Read from the "input_phone_num" extra in init and used both in the code request and in the
     * login credential.
     */
    private String phoneNum;
    /**
     * 倒计时60秒
     */
    private int seconds = 60;

    /**
     * 当前的云信登录请求
     */
    private AbortableFuture<LoginInfo> loginRequest;

    public int getContentViewId() {
        return R.layout.activity_forget_pwd_three;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // The tip text is set only when an intent is present, and it shows the number that the
            // code will be sent to.
            phoneNum = intent.getStringExtra("input_phone_num");
            sendMessageTip.setText("点击获取验证码，将向" + phoneNum + "发送验证码");
        }
        // Stays disabled until the fourth box's watcher fires for the first time.
        nextStep.setEnabled(false);
        // 设置输入长度
        mEtPwdOne.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        mEtPwdTwo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        mEtPwdThree.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
        mEtPwdFour.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

        // 设置输入类型
        mEtPwdOne.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtPwdTwo.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtPwdThree.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtPwdFour.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Each watcher moves focus one box to the right as soon as its box gains a digit; the
        // fourth hides the keyboard instead.
        mEtPwdOne.addTextChangedListener(new OneTextWatcher());
        mEtPwdTwo.addTextChangedListener(new TwoTextWatcher());
        mEtPwdThree.addTextChangedListener(new ThreeTextWatcher());
        mEtPwdFour.addTextChangedListener(new FourTextWatcher());

        // Focusing the first box wipes all four, so the code is retyped from the start; the
        // listeners below refocus this box in some cases, and that triggers the wipe too.
        mEtPwdOne.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    clearEditText();
                }
            }
        });

        mEtPwdTwo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // If box one is empty, focus bounces back there, and box one's own listener
                    // then clears everything; otherwise this box and the ones after it are cleared
                    // so entry resumes here.
                    if (StringUtil.isEmpty(mEtPwdOne.getText().toString().trim())) {
                        mEtPwdOne.setFocusable(true);
                        mEtPwdOne.requestFocus();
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

        mEtPwdThree.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Example: the boxes hold 1, empty, empty, empty and the user taps box three;
                    // box two is empty, so focus moves to box two, whose listener sees box one
                    // filled and clears boxes two to four.
                    if (StringUtil.isEmpty(mEtPwdOne.getText().toString().trim())) {
                        mEtPwdOne.setFocusable(true);
                        mEtPwdOne.requestFocus();
                        clearEditText();
                    } else if (StringUtil.isEmpty(mEtPwdTwo.getText().toString().trim())) {
                        mEtPwdTwo.setFocusable(true);
                        mEtPwdTwo.requestFocus();
                        mEtPwdThree.setText("");
                        mEtPwdFour.setText("");
                    } else {
                        mEtPwdThree.setText("");
                        mEtPwdFour.setText("");
                    }
                }
            }
        });

        mEtPwdFour.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Unlike the boxes before it, box four clears nothing when boxes one to three
                    // all hold digits.
                    if (StringUtil.isEmpty(mEtPwdOne.getText().toString().trim())) {
                        mEtPwdOne.setFocusable(true);
                        mEtPwdOne.requestFocus();
                        clearEditText();
                    } else if (StringUtil.isEmpty(mEtPwdTwo.getText().toString().trim())) {
                        mEtPwdTwo.setFocusable(true);
                        mEtPwdTwo.requestFocus();
                        mEtPwdThree.setText("");
                        mEtPwdFour.setText("");
                    } else if (StringUtil.isEmpty(mEtPwdThree.getText().toString().trim())) {
                        mEtPwdThree.requestFocus();
                        mEtPwdThree.setFocusable(true);
                        mEtPwdFour.setText("");
                    }
                }
            }
        });

        // A backspace in box two empties box one and focuses it, and box one's focus listener then
        // wipes all four boxes. A backspace in box three or four steps back one box the same way,
        // and that box's focus listener clears it and every box after it.
        mEtPwdTwo.setOnBackspacePressListener(() -> {
            mEtPwdOne.setText("");
            mEtPwdOne.requestFocus();
        });

        mEtPwdThree.setOnBackspacePressListener(() -> {
            mEtPwdTwo.setText("");
            mEtPwdTwo.requestFocus();
        });

        mEtPwdFour.setOnBackspacePressListener(() -> {
            mEtPwdThree.setText("");
            mEtPwdThree.requestFocus();
        });
    }

    /**
     * Setting empty text fires the watchers, but they move focus only on non-empty text, so
     * clearing causes no focus jumps.
     */
    private void clearEditText() {
        mEtPwdOne.setText("");
        mEtPwdTwo.setText("");
        mEtPwdThree.setText("");
        mEtPwdFour.setText("");
    }

    /**
     * Box two is emptied before it gets focus, so the next digit lands in an empty box.
     */
    private class OneTextWatcher extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotEmpty(s.toString())) {
                mEtPwdTwo.setText("");
                mEtPwdTwo.requestFocus();
            }
        }
    }

    private class TwoTextWatcher extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotEmpty(s.toString())) {
                mEtPwdThree.setText("");
                mEtPwdThree.requestFocus();
            }
        }
    }

    private class ThreeTextWatcher extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotEmpty(s.toString())) {
                mEtPwdFour.setText("");
                mEtPwdFour.requestFocus();
            }
        }
    }

    /**
     * Runs on every change, including the empty text set by clearEditText and the focus listeners,
     * so once enabled the next button stays enabled; check is what rejects an incomplete code.
     */
    private class FourTextWatcher extends CommonTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNotEmpty(s.toString())) {
                InputMethodUtil.hideSoftInput(ForgetPwdThreeActivity.this, mEtPwdFour);
            }
            nextStep.setEnabled(true);
        }
    }

    /**
     * Returns false with a warning if any of the four digits is empty; the digits are not
     * otherwise validated here.
     */
    private Boolean check(String one, String two, String three, String four) {
        if (TextUtils.isEmpty(one) || TextUtils.isEmpty(two) || TextUtils.isEmpty(three) || TextUtils.isEmpty(four)) {
            ToastUtil.warn("验证码不能为空哦");
            return false;
        }


        return true;
    }


    /**
     * Each id here must match a click listener attached by the view binding.
     */
    @OnClick({R.id.iv_back, R.id.next_step_btn, R.id.retry_send_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.next_step_btn:
                mOne = mEtPwdOne.getText().toString().trim();
                mTwo = mEtPwdTwo.getText().toString().trim();
                mThree = mEtPwdThree.getText().toString().trim();
                mFour = mEtPwdFour.getText().toString().trim();
                if (check(mOne, mTwo, mThree, mFour)) {
                    loginServer(mOne, mTwo, mThree, mFour);
                }
                break;
            case R.id.retry_send_code:
                // The countdown starts as soon as the request is queued, whatever the request's
                // outcome, counting down from the 60 held in seconds.
                getCodeFromNet();
                ClockUtils.clockTextView(seconds, retrySendCode, this);
                break;
        }
    }


    private void loginServer(String one, String two, String three, String four) {
        // Every path below dismisses this dialog: a missing network, a failed call, a non-2xx
        // reply, a non-200 body code, or a 200 body code before routing.
        DialogMaker.showProgressDialog(this, "正在登录中。。。");
        String code;
        if (NetUtil.isConnected(this)) {
            // Example: boxes 1, 2, 3 and 4 give the code "1234", and the credential sent is the
            // phone number, a colon, then 1234.
            code = one + two + three + four;
            Call<Login> call = RetrofitUtils.getInstance().getUserService().Login(1, phoneNum + ":" + code);
            call.enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            DialogMaker.dismissProgressDialog();
                            Login.DataBean data = response.body().getData();
                            // The data is saved before any routing decision, so it is stored even
                            // when the user is sent to InputInfoActivity.
                            SaveDataUtils.saveData(data);
                            if (jump(data)) {
                                return;
                            }
                            // A profile that passes jump but has no birth date also goes to
                            // profile input; only a complete profile continues to the IM login.
                            if (data.getUser().getBirthAt() == null || data.getUser().getBirthAt().isEmpty()) {
                                mSwipeBackHelper.forwardAndFinish(InputInfoActivity.class);
                                return;
                            }
                            LoginIMToken(data.getUser().get_id(), data.getImToken());

                        } else {
                            DialogMaker.dismissProgressDialog();
                            ToastUtil.warn(response.body().getMsg());
                        }
                    } else {
                        // A non-2xx HTTP reply only closes the dialog and shows the user no
                        // message.
                        DialogMaker.dismissProgressDialog();
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    DialogMaker.dismissProgressDialog();
                    ToastUtil.warn("登录失败");
                }
            });
        } else {
            DialogMaker.dismissProgressDialog();
            ToastUtil.warn("当前网络不可用");
        }
    }


    /**
     * Returns true after opening InputInfoActivity and finishing when nickname or marital is null
     * or empty, or when height or gender is 0. The caller must stop on true because this activity
     * is finishing.
     */
    private boolean jump(Login.DataBean dataBean) {
        Log.d("AccountLogin", " 进入了jump");
        Login.DataBean.UserBean user = dataBean.getUser();
        if (user.getNickname() == null || user.getMarital() == null || user.getNickname().isEmpty()
                || user.getMarital().isEmpty() || user.getHeight() == 0 || user.getGender() == 0) {
            Log.d("AccountLogin", " 进入了判断");
            mSwipeBackHelper.forwardAndFinish(InputInfoActivity.class);
            return true;
        }
        return false;
    }

    private void LoginIMToken(String account, String imToken) {
        // The pending login is held in loginRequest until onLoginDone clears it on failure or
        // exception; on success it stays set while the activity finishes.
        loginRequest = NimUIKit.login(new LoginInfo(account, imToken), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                //account与云信ID是一样的
                DataCache.setAccount(account);
                // Persists the IM account and token through Preferences before moving to the next
                // screen.
                saveLoginInfo(account, imToken);

                // 初始化消息提醒配置
                initNotificationConfig();

                Intent intent = new Intent(ForgetPwdThreeActivity.this, SetLoginPwdActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int code) {
                // Both failure branches return to AccountLoginActivity. A code of 302 or 404 shows
                // the login_failed text, and any other code is shown as a number.
                onLoginDone();
                if (code == 302 || code == 404) {
                    ToastUtil.warn(getResources().getString(R.string.login_failed));
                    mSwipeBackHelper.backwardAndFinish(AccountLoginActivity.class);
                } else {
                    ToastUtil.warn("登录失败: " + code);
                    mSwipeBackHelper.backwardAndFinish(AccountLoginActivity.class);
                }
            }

            @Override
            public void onException(Throwable exception) {
                // An exception only shows a message and leaves the user on this screen to try
                // again.
                ToastUtil.warn(getResources().getString(R.string.login_exception));
                onLoginDone();
            }
        });

    }

    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }


    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        // When no status-bar config is stored, the DataCache one is used and saved back, so later
        // calls find it in UserPreferences.
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DataCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }

    // 记录登录信息
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Sends the loginToken stored under "user_info" (an empty string when absent), the phone
     * number and the fixed value 2.
     */
    private void getCodeFromNet() {
        Call<Code> call = RetrofitUtils.getInstance().getLoginService()
                .getCode(SPUtils.getStringValue("user_info", "loginToken", ""), phoneNum, 2);
        call.enqueue(new StringCallBack<Code>() { // 提交用户输入的电话号码
            @Override
            public void onResponse(Call<Code> call, Response<Code> response) {
                // A non-2xx HTTP status shows a network error, and a 2xx reply whose body code is
                // not 200 shows the server's message.
                if (response.isSuccessful()) {
                    Code code1 = response.body();
                    if (code1.getCode() == 200) {
                        ToastUtil.normal("验证码发送成功，请注意查收");
                    } else {
                        ToastUtil.warn(code1.getMsg());
                    }
                } else {
                    ToastHelper.showToast(ForgetPwdThreeActivity.this, "网络连接错误");
                }
            }
        });
    }

}
