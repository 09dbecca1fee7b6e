/*
 * Drives the login- and pay-password wizards reachable from the account-security screen, running
 * under Robolectric against the TestBackend server that Screens starts once per class. Each test
 * registers a user and stores its token and flags in the "user_info" preferences, then opens a
 * wizard by clicking a row on a freshly built AccountSecActivity. It finds the visible ViewPager
 * step with step and page, types and clicks as a user would, and waits for toasts because the
 * checks are answered by the server asynchronously. Finally it confirms the change through direct
 * service calls, so a passing wizard must have updated the server, not just the screen.
 */
package im.weimo.app.security;

import android.view.View;

import com.example.qlibrary.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.activity.secure.ChangeLoginPwdActivity;
import im.weimo.app.activity.secure.ChangePayActivity;
import im.weimo.app.activity.secure.ForgetLoginPwActivity;
import im.weimo.app.activity.secure.ForgetPayPwActivity;
import im.weimo.app.activity.secure.SetLoginActivity;
import im.weimo.app.activity.secure.SetPayActivity;
import im.weimo.app.activity.setting.AccountSecActivity;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.SecureService;

import static im.weimo.app.TestBackend.await;
import static im.weimo.app.TestBackend.click;
import static im.weimo.app.TestBackend.server;
import static im.weimo.app.TestBackend.text;
import static im.weimo.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** 账号安全: setting, changing and resetting the login and pay passwords through the wizards. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest extends Screens {

    /**
     * Built anew on each call, so the screen reads whatever the preferences hold at that moment,
     * including flags set earlier in the same test.
     */
    private static AccountSecActivity accountSec() {
        return Robolectric.buildActivity(AccountSecActivity.class).setup().get();
    }

    /**
     * Lets tests check server state directly, bypassing the screens, through the same
     * RetrofitUtils singleton the app uses.
     */
    private static SecureService secure() {
        return RetrofitUtils.getInstance().getSecureService();
    }

    @Test
    public void setLoginPasswordAfterAMismatch() throws Exception {
        // Registers by hand instead of with logIn, because logIn stores user_pwd as 1 and the
        // screen would then show a password as already set.
        String phone = "13800000001";
        RetrofitUtils api = RetrofitUtils.getInstance();
        // An SMS code is requested before registering so that server.smsCode can return it for the
        // register call.
        await(api.getLoginService().getCode("", phone, 4));
        String token = await(api.getLoginService().register(phone, server.smsCode(phone))).body().getData().getLoginToken();
        SPUtils.putStringValue("user_info", "loginToken", token);
        AccountSecActivity sec = accountSec();
        assertEquals("未设置", text(sec.getWindow().getDecorView(), R.id.tv_login_pwd));

        // With no password flag stored, the login-password row must start SetLoginActivity; open
        // fails if another screen starts.
        SetLoginActivity wizard = open(sec, R.id.rl_login_pwd, SetLoginActivity.class);
        type(step(wizard), R.id.user_pwd_input, "pw-one");
        click(step(wizard), R.id.next_new_lw);
        type(step(wizard), R.id.user_pwd_input, "pw-two");
        click(step(wizard), R.id.goto_next_step);
        waitForToast("两次密码设置不一样");
        // After the two entries differ, the wizard must return to its first step with the field
        // emptied, so the retry below starts from a clean state.
        assertEquals(0, page(wizard));
        assertEquals("", text(step(wizard), R.id.user_pwd_input));

        type(step(wizard), R.id.user_pwd_input, "pw-one");
        click(step(wizard), R.id.next_new_lw);
        type(step(wizard), R.id.user_pwd_input, "pw-one");
        click(step(wizard), R.id.goto_next_step);
        waitUntil(wizard::isFinishing);
        // A successful set stores 1 under user_pwd; the login call then proves the server accepts
        // the new password.
        assertEquals(1, SPUtils.getIntValue("user_info", "user_pwd", 0));
        assertEquals(200, login(phone, "pw-one"));
    }

    @Test
    public void changeLoginPasswordRefusesAWrongOldOne() throws Exception {
        logIn("13800000002", "old-pw");
        ChangeLoginPwdActivity wizard = open(accountSec(), R.id.rl_login_pwd, ChangeLoginPwdActivity.class);
        type(step(wizard), R.id.user_pwd_input, "not-it");
        click(step(wizard), R.id.next_new_lw);
        // A wrong old password must keep the wizard on page 0; the same field is then reused for
        // the correct one.
        waitForToast("密码错误");
        assertEquals(0, page(wizard));

        type(step(wizard), R.id.user_pwd_input, "old-pw");
        click(step(wizard), R.id.next_new_lw);
        // Waits because moving to page 1 depends on the server accepting the old password.
        waitUntil(() -> page(wizard) == 1);
        type(step(wizard), R.id.user_pwd_input, "new-pw");
        click(step(wizard), R.id.goto_next_step);
        waitUntil(wizard::isFinishing);
        assertEquals(200, login("13800000002", "new-pw"));
        // Only the new password may log in afterwards; the old one must no longer return 200.
        assertNotEquals(200, login("13800000002", "old-pw"));
    }

    @Test
    public void resetLoginPasswordBySmsCodeRefusesAWrongCode() throws Exception {
        String phone = "13800000003";
        logIn(phone, "lost-pw");
        ForgetLoginPwActivity wizard = open(accountSec(), R.id.rl_forget_login_pwd, ForgetLoginPwActivity.class);
        View one = step(wizard);
        // The phone shown comes from the user_phone that logIn stored, not from typed input.
        assertEquals(phone, text(one, R.id.phone_show));
        click(one, R.id.get_check);
        waitForToast("验证码发送成功，请注意查收");
        String code = server.smsCode(phone);
        // Picks a code guaranteed to differ from the real one: if the server sent 0000 the test
        // types 1111, otherwise 0000.
        type(one, R.id.check_code, code.equals("0000") ? "1111" : "0000");
        click(one, R.id.check_sms_lg);
        waitForToast("验证码错误");
        assertEquals(0, page(wizard));

        // The same view is reused because the failed check left the wizard on page 0.
        type(one, R.id.check_code, code);
        click(one, R.id.check_sms_lg);
        waitUntil(() -> page(wizard) == 1);
        type(step(wizard), R.id.user_pwd_input, "found-pw");
        click(step(wizard), R.id.alt_confim);
        waitUntil(wizard::isFinishing);
        assertEquals(200, login(phone, "found-pw"));
    }

    @Test
    public void setPayPasswordWithSmsCodeAfterAMismatch() throws Exception {
        String phone = "13800000004";
        TestBackend.Account a = logIn(phone, "pw");
        AccountSecActivity sec = accountSec();
        // logIn sets no pay_pwd flag, so the row reads as not set and opens SetPayActivity.
        assertEquals("未设置", text(sec.getWindow().getDecorView(), R.id.tv_pay_pwd));
        SetPayActivity wizard = open(sec, R.id.rl_pay_pwd, SetPayActivity.class);
        click(step(wizard), R.id.get_code);
        waitForToast("验证码发送成功，请注意查收");
        type(step(wizard), R.id.code_input, server.smsCode(phone));
        click(step(wizard), R.id.check_id);
        waitUntil(() -> page(wizard) == 1);
        type(step(wizard), R.id.pwdView, "123456");
        type(step(wizard), R.id.pwdView, "654321");
        // The two six-digit entries differ, so the wizard must stay on page 1 with the field
        // cleared.
        waitForToast("两次输入的密码不一致，请重新输入");
        assertEquals(1, page(wizard));
        assertEquals("", text(step(wizard), R.id.pwdView));

        type(step(wizard), R.id.pwdView, "123456");
        type(step(wizard), R.id.pwdView, "123456");
        // Matching entries advance the wizard to page 3, its closing step, and store pay_pwd 1
        // locally.
        waitUntil(() -> page(wizard) == 3);
        assertEquals(1, SPUtils.getIntValue("user_info", "pay_pwd", 0));
        click(step(wizard), R.id.done_setting);
        // Checked without waiting, so the done button must finish the activity synchronously.
        assertTrue(wizard.isFinishing());
        assertEquals(200, await(secure().checkPayPassword(a.header(), "123456")).body().getCode());
    }

    @Test
    public void changePayPasswordRefusesAWrongOldOne() throws Exception {
        TestBackend.Account a = logIn("13800000005", "pw");
        Map<String, Object> first = new HashMap<>();
        first.put("newpayPassword", "111111");
        // Sets a first pay password straight on the server. The local pay_pwd flag is then set to
        // 1 so the row opens ChangePayActivity instead of the set wizard.
        await(secure().changePayPwd(a.header(), first));
        SPUtils.putIntValue("user_info", "pay_pwd", 1);

        ChangePayActivity wizard = open(accountSec(), R.id.rl_pay_pwd, ChangePayActivity.class);
        type(step(wizard), R.id.pwdView, "999999");
        // A wrong current password must leave the wizard on page 0.
        waitForToast("支付密码错误");
        assertEquals(0, page(wizard));
        type(step(wizard), R.id.pwdView, "111111");
        waitUntil(() -> page(wizard) == 1);
        type(step(wizard), R.id.pwdView, "222222");
        type(step(wizard), R.id.pwdView, "222222");
        waitUntil(wizard::isFinishing);
        assertEquals(200, await(secure().checkPayPassword(a.header(), "222222")).body().getCode());
        // After the change, only the new password passes the server check; the old one must fail.
        assertNotEquals(200, await(secure().checkPayPassword(a.header(), "111111")).body().getCode());
    }

    @Test
    public void resetPayPasswordWithSmsCodeAndIdNumber() throws Exception {
        String phone = "13800000006";
        TestBackend.Account a = logIn(phone, "pw");
        // Records a name and ID number through the real-name call first, so the number typed on
        // the second step is the one on record.
        await(secure().authent(a.header(), "张三", "11010119900307123X"));
        ForgetPayPwActivity wizard = open(accountSec(), R.id.rl_forget_pay_pwd, ForgetPayPwActivity.class);
        click(step(wizard), R.id.get_code);
        waitForToast("发送成功");
        type(step(wizard), R.id.code_input, server.smsCode(phone));
        click(step(wizard), R.id.check_id);
        // Waits for the SMS check to be accepted before moving to the ID-number step.
        waitUntil(() -> page(wizard) == 1);
        type(step(wizard), R.id.id_card_input, "11010119900307123X");
        click(step(wizard), R.id.next_step);
        type(step(wizard), R.id.pwdView, "333333");
        type(step(wizard), R.id.pwdView, "333333");
        waitUntil(wizard::isFinishing);
        assertEquals(200, await(secure().checkPayPassword(a.header(), "333333")).body().getCode());
    }
}
