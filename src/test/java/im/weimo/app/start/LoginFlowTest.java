/*
 * Robolectric tests that drive the login screens through password login, SMS-code login and the
 * forgotten-password flow against the test backend. Each test registers an account first, builds
 * the account login screen directly, then types and taps through the screens and follows each one
 * the app starts with `next`. `TestBackend.httpErrors()` and `TestBackend.serverBack()` switch
 * shared backend state. Every failure check must therefore come between those two calls, and the
 * backend must be restored before the step that is expected to succeed. Success is judged by the
 * home screen opening and by the NIM SDK's current account matching the registered one.
 */
package im.weimo.app.start;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.activity.home.NewHomeActivity;
import im.weimo.app.activity.login.AccountLoginActivity;
import im.weimo.app.activity.login.ForgetPwdActivity;
import im.weimo.app.activity.login.ForgetPwdThreeActivity;
import im.weimo.app.activity.login.ForgetPwdTwoActivity;
import im.weimo.app.activity.login.LogoutHelper;
import im.weimo.app.activity.login.PhoneLoginActivity;
import im.weimo.app.activity.login.PhoneLoginTwoActivity;
import im.weimo.app.activity.login.SetLoginPwdActivity;
import im.weimo.app.common.ui.dialog.DialogMaker;

import static im.weimo.app.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with a password or an SMS code, and setting a new password after forgetting it. */
public class LoginFlowTest extends FlowBase {

    @Test
    public void passwordLoginRefusesEmptyFieldAndWrongPasswordThenOpensHome() throws Exception {
        // The returned account's id is what `NIMClient.getCurrentAccount()` must equal once login
        // succeeds.
        TestBackend.Account me = TestBackend.register("13800000001", "secret1");
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.user_name_input, "13800000001");
        click(login, R.id.btn_land);
        // The password box has not been filled yet, so the empty-field refusal is expected even
        // though a user name is present.
        assertEquals("账号或密码为空", toast());
        type(login, R.id.user_pwd_input, "wrong");
        click(login, R.id.btn_land);
        assertEquals("账号或密码错误", toast());
        staysPut();
        // From here the backend fails HTTP calls, so the same tap now yields the network-failure
        // message instead of the wrong-password one.
        TestBackend.httpErrors();
        click(login, R.id.btn_land);
        assertEquals("网络连接失败，请检测网络后重试", toast());
        // After the failed request no loading dialog may be left on screen.
        assertFalse(DialogMaker.isShowing());
        // The backend must be restored before the correct password is tried, or that attempt would
        // fail with the network message as well.
        TestBackend.serverBack();

        type(login, R.id.user_pwd_input, "secret1");
        click(login, R.id.btn_land);
        next(NewHomeActivity.class);
        // Besides opening home, the login screen has to finish itself so that Back does not return
        // to it.
        assertTrue(login.isFinishing());
        assertEquals(me.id, NIMClient.getCurrentAccount());
        // No value in the "user_info" preferences may equal the plain password; the assertion
        // checks every stored value, not one key.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("user_info", 0).getAll().containsValue("secret1"));
    }

    @Test
    public void smsCodeLoginOpensHome() throws Exception {
        TestBackend.Account me = TestBackend.register("13800000002", "secret2");
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        // The soft keyboard is opened on the user-name box so the test can check when the screen
        // closes it.
        InputMethodManager keyboard = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(login.findViewById(R.id.user_name_input), 0);
        // Ten digits are typed here: one short of the eleven in the full number, so the keyboard
        // is expected to stay open.
        type(login, R.id.user_name_input, "1380000000");
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // The eleventh digit completes the number, and the keyboard is expected to be hidden at
        // that point.
        type(login, R.id.user_name_input, "13800000002");
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        click(login, R.id.code_login);
        PhoneLoginActivity phone = next(PhoneLoginActivity.class);
        // The number typed on the account login screen is carried over into the phone login
        // screen's input.
        assertEquals("13800000002", text(phone.getWindow().getDecorView(), R.id.user_phone_input));
        click(phone, R.id.go_to_next);
        PhoneLoginTwoActivity code = next(PhoneLoginTwoActivity.class);

        click(code, R.id.next_step_btn);
        // Tapping next with an empty code box is refused with a message and no further screen.
        assertEquals("验证码不能为空哦", toast());
        click(code, R.id.retry_send_code);
        assertEquals("验证码发送成功，请注意查收", toast());
        // The code the backend issued for this phone, so the test enters exactly what the server
        // expects.
        type(code, R.id.code_input, TestBackend.server.smsCode("13800000002"));
        click(code, R.id.next_step_btn);
        next(NewHomeActivity.class);
        assertEquals(me.id, NIMClient.getCurrentAccount());
    }

    @Test
    public void forgottenPasswordIsReplacedAndTheNewOneLogsIn() throws Exception {
        TestBackend.register("13800000003", "old-pw");
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.user_name_input, "13800000003");
        click(login, R.id.tv_forget_pwd);
        ForgetPwdActivity forget = next(ForgetPwdActivity.class);
        click(forget, R.id.user_pwd_login);
        // This link on the forgot screen leads back to account login with the number filled in;
        // `forget` stays alive, so the next tap still goes to it.
        assertEquals("13800000003", text(next(AccountLoginActivity.class).getWindow().getDecorView(), R.id.user_name_input));
        click(forget, R.id.go_to_next);
        ForgetPwdTwoActivity two = next(ForgetPwdTwoActivity.class);
        // The number is shown with a "+86-" prefix, e.g. 13800000003 becomes "+86-13800000003".
        assertEquals("+86-13800000003", text(two.getWindow().getDecorView(), R.id.phone_num_tip));
        click(two, R.id.accept_yes);
        ForgetPwdThreeActivity three = next(ForgetPwdThreeActivity.class);
        click(three, R.id.retry_send_code);
        assertEquals("验证码发送成功，请注意查收", toast());
        String sms = TestBackend.server.smsCode("13800000003");
        // The code is entered one character per box, so it needs at least four characters; for
        // example, "5731" fills the boxes with "5", "7", "3" and "1".
        int[] boxes = {R.id.et_pwd_one, R.id.et_pwd_two, R.id.et_pwd_three, R.id.et_pwd_four};
        for (int i = 0; i < 4; i++) type(three, boxes[i], sms.substring(i, i + 1));
        click(three, R.id.next_step_btn);

        SetLoginPwdActivity set = next(SetLoginPwdActivity.class);
        type(set, R.id.user_pw, "new-pw");
        // The first save attempt runs while the backend fails, so it must show the network message
        // and stay on this screen.
        TestBackend.httpErrors();
        click(set, R.id.go_home);
        assertEquals("网络连接失败，请检测网络后重试", toast());
        TestBackend.serverBack();
        click(set, R.id.go_home);
        next(NewHomeActivity.class);
        // After the new password is set, the int "user_pwd" in the "user_info" preferences is
        // expected to read 1; the default 0 would mean it was never written.
        assertEquals(1, SPUtils.getIntValue("user_info", "user_pwd", 0));

        // After logout a new login screen proves the change on the server: the old password is
        // refused and the new one opens home.
        LogoutHelper.logout();
        login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.user_name_input, "13800000003");
        type(login, R.id.user_pwd_input, "old-pw");
        click(login, R.id.btn_land);
        assertEquals("账号或密码错误", toast());
        type(login, R.id.user_pwd_input, "new-pw");
        click(login, R.id.btn_land);
        next(NewHomeActivity.class);
    }
}
