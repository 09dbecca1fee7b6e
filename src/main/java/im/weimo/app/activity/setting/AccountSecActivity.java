/*
 * Shows whether each password is set and sends each tap to the right screen. The labels refresh in
 * onResume, so coming back from a set or change screen shows the newest flag. The same flags pick
 * the target: exactly 1 opens the change screen, and any other value opens the set screen.
 */
package im.weimo.app.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dl.common.base.BaseActivity;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ChangeLoginPwdActivity;
import im.weimo.app.activity.secure.ChangePayActivity;
import im.weimo.app.activity.secure.ForgetLoginPwActivity;
import im.weimo.app.activity.secure.ForgetPayPwActivity;
import im.weimo.app.activity.secure.SetLoginActivity;
import im.weimo.app.activity.secure.SetPayActivity;

/**
 * 账号安全: the login and pay passwords, each set (flag 0) or changed (flag 1), and each
 * recoverable when forgotten. The flags are the user_info ints user_pwd and pay_pwd.
 */
public class AccountSecActivity extends BaseActivity {
    private TextView tvLoginPwd, tvPayPwd;

    @Override
    public int getContentViewId() {
        return R.layout.activity_account_sec;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        tvLoginPwd = findViewById(R.id.tv_login_pwd);
        tvPayPwd = findViewById(R.id.tv_pay_pwd);
        // One listener serves all five rows; onViewClicked tells them apart by id.
        for (int id : new int[]{R.id.tv_back, R.id.rl_login_pwd, R.id.rl_forget_login_pwd, R.id.rl_pay_pwd, R.id.rl_forget_pay_pwd}) {
            findViewById(id).setOnClickListener(this::onViewClicked);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read in onResume rather than init, so a flag written elsewhere shows when the user comes
        // back.
        tvLoginPwd.setText(isSet("user_pwd") ? "已设置" : "未设置");
        tvPayPwd.setText(isSet("pay_pwd") ? "已设置" : "未设置");
    }

    private static boolean isSet(String key) {
        // A missing key reads as 0 and counts as not set; only exactly 1 counts as set.
        return SPUtils.getIntValue("user_info", key, 0) == 1;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                mSwipeBackHelper.backward();
                return;
            case R.id.rl_login_pwd:
                // The flag is read again at tap time instead of being taken from the label.
                go(isSet("user_pwd") ? ChangeLoginPwdActivity.class : SetLoginActivity.class);
                break;
            case R.id.rl_forget_login_pwd:
                go(ForgetLoginPwActivity.class);
                break;
            case R.id.rl_pay_pwd:
                go(isSet("pay_pwd") ? ChangePayActivity.class : SetPayActivity.class);
                break;
            case R.id.rl_forget_pay_pwd:
                go(ForgetPayPwActivity.class);
                break;
        }
    }

    private void go(Class<?> screen) {
        // Opens the target through the swipe-back helper's forward; returning here runs onResume,
        // which refreshes both labels.
        mSwipeBackHelper.forward(new Intent(this, screen));
    }
}
