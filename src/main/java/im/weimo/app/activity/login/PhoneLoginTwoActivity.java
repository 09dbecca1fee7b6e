/*
 * Second step of code login: the phone number comes from the previous screen, the user requests an
 * SMS code and types it, and the server login sends phone and code together. A successful response
 * saves the returned data. If required profile fields are missing, the user goes to the
 * profile-input screen. Otherwise the app logs into the NIM IM service with the user id and IM
 * token. Only an IM success stores the credentials, applies notification settings, clears the
 * activity stack and opens the home screen.
 */
package im.weimo.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.common.base.BaseActivity;
import com.dl.common.manager.AppManager;
import com.dl.common.utils.ClockUtils;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.StringUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;

import im.weimo.app.R;
import im.weimo.app.activity.home.NewHomeActivity;
import im.weimo.app.activity.register.InputInfoActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.config.DataCache;
import im.weimo.app.config.preference.Preferences;
import im.weimo.app.config.preference.UserPreferences;
import im.weimo.app.entity.Code;
import im.weimo.app.entity.Login;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.SaveDataUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * 验证码登录第二步: asks for the SMS code, logs in by phone and code, then the IM.
 */
public class PhoneLoginTwoActivity extends BaseActivity {
    private EditText codeInput;
    private String phoneNum;

    @Override
    public int getContentViewId() {
        return R.layout.activity_code_login_two;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The number every request below uses, read from the extra input_phone_num.
        phoneNum = getIntent().getStringExtra("input_phone_num");
        codeInput = findViewById(R.id.code_input);
        ((TextView) findViewById(R.id.send_msg_tip)).setText("点击获取验证码，将向" + phoneNum + "发送验证码");
        TextView retry = findViewById(R.id.retry_send_code);
        retry.setOnClickListener(v -> {
            getCodeFromNet();
            // The countdown on the retry label starts with the request on each tap, whatever the
            // request's outcome.
            ClockUtils.clockTextView(60, retry, this);
        });
        findViewById(R.id.next_step_btn).setOnClickListener(v -> login());
        findViewById(R.id.iv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
    }

    private void getCodeFromNet() {
        RetrofitUtils.getInstance().getLoginService().getCode("", phoneNum, 1).enqueue(new StringCallBack<Code>() {
            @Override
            public void onResponse(Call<Code> call, Response<Code> response) {
                // A null body shows no toast at all.
                if (response.body() == null) {
                    return;
                }
                // Only the body's code decides the toast: 200 means sent, and any other value
                // shows the server's msg.
                if (response.body().getCode() == 200) {
                    ToastUtil.normal("验证码发送成功，请注意查收");
                } else {
                    ToastUtil.warn(response.body().getMsg());
                }
            }
        });
    }

    private void login() {
        // Trimmed, so a code of only spaces counts as empty.
        String code = codeInput.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            ToastUtil.warn("验证码不能为空哦");
            return;
        }
        // The dialog is dismissed in both onResponse and onFailure, so every outcome closes it.
        DialogMaker.showProgressDialog(this, "正在登录中。。。");
        // Phone and code travel as one string joined by a colon; a code of 1234 gives phone:1234.
        RetrofitUtils.getInstance().getUserService().Login(1, phoneNum + ":" + code).enqueue(new StringCallBack<Login>() {
            @Override
            public void onResponse(Call<Login> call, Response<Login> response) {
                DialogMaker.dismissProgressDialog();
                Login body = response.body();
                if (body == null) {
                    return;
                }
                // Any code other than 200 shows the server's msg, and nothing is saved.
                if (body.getCode() != 200) {
                    ToastUtil.warn(body.getMsg());
                    return;
                }
                Login.DataBean data = body.getData();
                // Saved before the profile check, so a user sent to InputInfoActivity already has
                // the data stored.
                SaveDataUtils.saveData(data);
                Login.DataBean.UserBean user = data.getUser();
                // An empty nickname or marital status, or a height or gender of 0, counts as
                // incomplete. This screen closes and the IM login is skipped.
                if (StringUtils.isEmpty(user.getNickname()) || StringUtils.isEmpty(user.getMarital())
                        || user.getHeight() == 0 || user.getGender() == 0) {
                    mSwipeBackHelper.forwardAndFinish(InputInfoActivity.class);
                    return;
                }
                // The user's _id serves as the IM account.
                loginIM(user.get_id(), data.getImToken());
            }

            @Override
            public void onFailure(Call<Login> call, Throwable t) {
                DialogMaker.dismissProgressDialog();
                ToastUtil.warn("登录失败");
            }
        });
    }

    private void loginIM(String account, String token) {
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // Account and token are stored only after the IM accepts them.
                DataCache.setAccount(account);
                Preferences.saveUserAccount(account);
                Preferences.saveUserToken(token);
                NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
                StatusBarNotificationConfig config = UserPreferences.getStatusConfig();
                // With no saved status-bar config, the cached default is saved, so later logins
                // find one.
                if (config == null) {
                    config = DataCache.getNotificationConfig();
                    UserPreferences.setStatusConfig(config);
                }
                NIMClient.updateStatusBarNotificationConfig(config);
                // Earlier screens are closed before home opens, so back does not return to them;
                // forwardAndFinish then closes this one.
                AppManager.getInstance().finishAllActivity();
                mSwipeBackHelper.forwardAndFinish(new Intent(PhoneLoginTwoActivity.this, NewHomeActivity.class));
            }

            @Override
            public void onFailed(int code) {
                // 302 and 404 get the resource message; any other code is shown with its number,
                // for example 登录失败: 408.
                ToastUtil.warn(code == 302 || code == 404 ? getString(R.string.login_failed) : "登录失败: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtil.warn(getString(R.string.login_exception));
            }
        });
    }
}
