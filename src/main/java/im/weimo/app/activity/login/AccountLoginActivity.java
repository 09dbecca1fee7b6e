/*
 * Password login screen. It fills the phone field from saved preferences or the launching intent,
 * and shows a kick-out dialog when started with the KICK_OUT flag. The login button posts type and
 * a name:password token to the login service through Retrofit. A body code of 200 saves the user
 * data, then either diverts to profile entry when required profile values are missing, or starts
 * the IM login with the returned id and token and opens the home screen. The progress dialog shown
 * before the request is dismissed on every branch of that flow.
 */
package im.weimo.app.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.dialog.DialogUtils;
import com.example.qlibrary.utils.ActivityUtil;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.StringUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import im.weimo.app.R;
import im.weimo.app.activity.home.NewHomeActivity;
import im.weimo.app.activity.register.InputInfoActivity;
import im.weimo.app.activity.register.RegisterActivity;
import im.weimo.app.activity.secure.PrivacyActivity;
import im.weimo.app.activity.secure.UserAgreementActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.config.DataCache;
import im.weimo.app.config.preference.Preferences;
import im.weimo.app.config.preference.UserPreferences;
import im.weimo.app.entity.Login;
import im.weimo.app.retrofit.LoginService;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.spanable.CommonTextWatcher;
import im.weimo.app.spanable.PhoneWatcher;
import im.weimo.app.spanable.TextClick;
import im.weimo.app.utils.SaveDataUtils;
import im.weimo.app.utils.TokenUtils;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountLoginActivity extends BaseActivity {

    @BindView(R.id.user_name_input)
    EditText edPhone;
    @BindView(R.id.user_pwd_input)
    EditText mPwd;
    @BindView(R.id.eye)
    ImageView eye;
    @BindView(R.id.xieyi_tip)
    TextView xieyiTip;
    @BindView(R.id.btn_land)
    Button btnLogin;
    @BindView(R.id.ll_container)
    RelativeLayout llContent;

    /**
     * Time in milliseconds of the last back press that only showed a toast; onKeyDown compares
     * each new press against it.
     */
    private long mLastTime = 0;
    /**
     * False while the password is masked; clickPwd flips it after each toggle, so the first tap
     * reveals the text.
     */
    private boolean close;
    private String userName, pwd;
    /**
     * Sent as the "type" field of every login request and never reassigned here; the local of the
     * same name in onParseIntent is a separate variable.
     */
    private int type = 4;
    /**
     * Future of the pending IM login; LoginIMToken sets it and onLoginDone clears it on failure or
     * exception.
     */
    private AbortableFuture<LoginInfo> loginRequest;
    // 是否被踢下线
    private static final String KICK_OUT = "KICK_OUT";

    public static void start(Context context) {
        start(context, false);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a login screen already on the back stack and drops the
     * activities above it, instead of stacking a second one.
     */
    public static void start(Context context, boolean kickOut) {
        Intent intent = new Intent(context, AccountLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(KICK_OUT, kickOut);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        onParseIntent();
        // The saved number is applied first and the intent extra second, so a number passed by the
        // launching screen overrides the saved one.
        String num = SPUtils.getStringValue("user_info", "input_phone_num", "");
        if(!num.equals("")){
            edPhone.setText(num);
        }
        String input = getIntent().getStringExtra("input_phone_num");
        if (!TextUtils.isEmpty(input)) edPhone.setText(input);
        // The button background reflects only whether the password field has text; the phone field
        // does not affect it.
        mPwd.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // 有输入的任何字符，按钮改字体色
                    btnLogin.setBackgroundResource(R.drawable.selected_btn_land);
                } else {
                    // 不输入任何字符，按钮还原默认字体色
                    btnLogin.setBackgroundResource(R.drawable.blank_btn_land);
                }
            }
        });

        String xiey = getResources().getString(R.string.xieyi_text);
        SpannableStringBuilder builder = new SpannableStringBuilder(xiey);
        //设置点击事件
        builder.setSpan(new TextClick(this,UserAgreementActivity.class),7,17,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextClick(this,PrivacyActivity.class),18,25,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextClick spans would not receive taps.
        xieyiTip.setMovementMethod(LinkMovementMethod.getInstance());
        xieyiTip.setText(builder);
        // Added after the prefill above, so only later edits pass through PhoneWatcher, not the
        // initial text.
        edPhone.addTextChangedListener(new PhoneWatcher(this,edPhone));
    }

    /**
     * 解析intent
     */
    private void onParseIntent() {
        // Nothing is shown unless the launching intent set KICK_OUT to true.
        if (!getIntent().getBooleanExtra(KICK_OUT, false)) {
            return;
        }
        // Maps the type of the client that caused the kick-out to a label: 16 is web, 4 and 64 are
        // desktop, 32 is server, and any other value is mobile.
        int type = NIMClient.getService(AuthService.class).getKickedClientType();
        String client;
        switch (type) {
            case 16:
                client = "网页端";
                break;
            case 4:
                client = "电脑端";
                break;
            case 32:
                client = "服务端";
                break;
            case 64:
                client = "电脑端";
                break;
            default:
                client = "移动端";
                break;
        }
        // The label fills the placeholder of the kickout_content format string; the single button
        // only dismisses the dialog.
        DialogUtils.showOneBtn(this, "下线通知", String.format(getString(R.string.kickout_content), client), "确认", true, true, dialog -> {
            dialog.dismiss();
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. A press more than 2000 ms after the recorded one toasts and
            // records a new time, and a press within 2000 ms finishes. Example: presses at 10000
            // and 11500 ms close the screen, while presses at 10000 and 12500 ms only toast twice.
            if (System.currentTimeMillis() - mLastTime > 2000) {
                ToastHelper.showToast(this, "返回");
                mLastTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @OnClick({R.id.iv_back, R.id.tv_forget_pwd, R.id.free_user,R.id.btn_land, R.id.register,R.id.eye,R.id.code_login})
    public void onViewClicked(View view) {
        // The forget-password, register and code-login targets each pass the trimmed phone text as
        // input_phone_num, so the next screen can prefill it.
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.tv_forget_pwd:
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                intent.putExtra("input_phone_num", edPhone.getText().toString().trim());
                mSwipeBackHelper.forward(intent);
                break;
            case R.id.btn_land:
                land();
                break;
            case R.id.register:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                intent1.putExtra("input_phone_num", edPhone.getText().toString().trim());
                mSwipeBackHelper.forward(intent1);
                break;
            case R.id.free_user:
                ToastUtil.warn("该功能正在研发中");
                break;
            case R.id.code_login:
                Intent intent2 = new Intent(this, PhoneLoginActivity.class);
                intent2.putExtra("input_phone_num", edPhone.getText().toString().trim());
                mSwipeBackHelper.forward(intent2);
                break;
            case R.id.eye:
                clickPwd();
                break;
        }
    }

    private void land() {
        userName = edPhone.getText().toString().trim();
        pwd = mPwd.getText().toString().trim();
        // Runs before validation, so the typed name is stored even when the attempt is rejected
        // below.
        TokenUtils.saveUserInfo(userName);
        if (!checkLogin(edPhone.getText().toString().trim(), mPwd.getText().toString().trim())) {
            ToastUtil.warn("账号或密码为空");
            return;
        }
        // The dialog shown here is dismissed in each branch that follows, including the offline
        // branch.
        DialogMaker.showProgressDialog(this, "");
        LoginService loginService = RetrofitUtils.getInstance().getLoginService();
        if (NetUtil.isConnected(this)) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", type);
            // Both trimmed values are joined with a colon; a name of user1 and a password of pw
            // are sent as "user1:pw".
            map.put("token", userName + ":" + pwd);
            loginService.newLogin(map).enqueue(new Callback<Login>() {
                @Override
                public void onResponse(Call<Login> call, Response<Login> response) {
                    // An HTTP success can still carry an application error. Only a body code of
                    // 200 counts as a login, and any other code shows the body's msg.
                    if (response.isSuccessful()) {
                        DialogMaker.dismissProgressDialog();
                        if (response.body().getCode() == 200) {
                            Login.DataBean data = response.body().getData();
                            saveUserData(data); //把用户信息保存
                            // When jump returns true it has already moved to profile entry, so the
                            // IM login and the home screen are skipped, while the data saved above
                            // is kept.
                            boolean jump = jump(data); //判断活着 条件,如果成立就个人信息去录入,否则不成立,进行下一步免登录
                            if(jump) return;
                            // The IM login runs asynchronously, and the home screen is opened
                            // right after without waiting for its callback.
                            LoginIMToken(data.getUser().get_id(), data.getImToken());
                            SPUtils.putBooleanValue("user_info","is_loaded",true);
                            TokenUtils.saveLoginWmInfo(userName); //保存微陌号和已登录标记,用来免登录
                            ActivityUtil.startAndFinishActivity(AccountLoginActivity.this,new Intent(AccountLoginActivity.this,NewHomeActivity.class));
                        } else {
                            DialogMaker.dismissProgressDialog();
                            ToastUtil.warn(response.body().getMsg());
                        }
                    } else {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.warn("网络连接失败，请检测网络后重试");
                    }
                }

                @Override
                public void onFailure(Call<Login> call, Throwable t) {
                    DialogMaker.dismissProgressDialog();
                    ToastUtil.warn("登录失败" + t.getMessage());
                }
            });
        } else {
            DialogMaker.dismissProgressDialog();
            ToastUtil.warn("当前网络不可用");
        }
    }
    /**
     * Logs into the IM SDK with the server-issued account id and IM token. On success it caches
     * the account, stores the account and token for later sessions, applies the notification
     * settings and finishes this screen. On failure, codes 302 and 404 show login_failed and any
     * other code shows its number; both then call backwardAndFinish.
     */
    private void LoginIMToken(final String account, final String token) {
        // 登录
        loginRequest = NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                DataCache.setAccount(account);
                saveLoginInfo(account, token);
                // 初始化消息提醒配置
                initNotificationConfig();
                AccountLoginActivity.this.finish();
            }

            @Override
            public void onFailed(int code) {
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
                ToastUtil.warn(getResources().getString(R.string.login_exception));
                onLoginDone();
            }
        });
    }

    /**
     * Applies the saved notification toggle, then the saved status-bar config. When no config is
     * saved, the default from DataCache is written to preferences first, so later runs read it
     * from there.
     */
    private void initNotificationConfig() {
        // 初始化消息提醒
        NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
        // 加载状态栏配置
        StatusBarNotificationConfig statusBarNotificationConfig = UserPreferences.getStatusConfig();
        if (statusBarNotificationConfig == null) {
            statusBarNotificationConfig = DataCache.getNotificationConfig();
            UserPreferences.setStatusConfig(statusBarNotificationConfig);
        }
        // 更新配置
        NIMClient.updateStatusBarNotificationConfig(statusBarNotificationConfig);
    }


    // 保存登录信息
    private void saveLoginInfo(final String account, final String token) {
        // 保存账号和token到本地
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    /**
     * Called from the IM login's failure and exception callbacks, so the progress dialog does not
     * stay open after a failed IM login.
     */
    private void onLoginDone() {
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    private void saveUserData(Login.DataBean data) {
        SaveDataUtils.saveData(data);
    }

    /**
     * Returns true after moving to InputInfoActivity when the nickname or marital value is null or
     * empty, or when height or gender is 0. For example, a user with a nickname but a height of 0
     * is still diverted. The null checks come first, so isEmpty is never called on null.
     */
    private boolean jump(Login.DataBean data) {
        Log.d("AccountLogin"," 进入了jump");
        Login.DataBean.UserBean user = data.getUser();
        if (user.getNickname() == null || user.getMarital() == null || user.getNickname().isEmpty() || user.getMarital().isEmpty()
                || user.getHeight() == 0 ||user.getGender() == 0){
            Log.d("AccountLogin"," 进入了判断");
            //跳转到 InputInfoActivity
            mSwipeBackHelper.forwardAndFinish(InputInfoActivity.class);
            return true;
        }
        return false;
    }


    /**
     * Only emptiness blocks login. Text containing Chinese characters shows the has_ch warning but
     * still returns true when both fields are non-empty.
     */
    private boolean checkLogin(String account, String password) {
        //如果包含中文，提醒重新输入
        if (StringUtils.isContainChinese(account) || StringUtils.isContainChinese(password)) {
            ToastUtil.warn(getString(R.string.has_ch));
        }
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return false;
        }
        return true;
    }


    /**
     * 是否显示密码
     */
    private void clickPwd() {
        if (!close) {
            mPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_2x);
        } else {
            mPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eye.setImageResource(R.mipmap.eye_close_2x);
        }
        close = !close;
        //用来标记当前按键的状态，是关闭还是打开
        mPwd.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = mPwd.getText();
        // The cursor goes to the length of the trimmed text, which is the true end only when the
        // password has no surrounding spaces.
        mPwd.setSelection(charSequence.toString().trim().length());
    }

    //点击空白区域隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on ACTION_DOWN and always passes the event on to super, so the touched view
        // still gets it. edPhone is passed to closeKeybord whichever field has focus, and only
        // edPhone's focus is cleared.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (InputMethodUtil.isShouldHideInput(v, ev)) {
                InputMethodUtil.closeKeybord(edPhone,this);
                edPhone.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
