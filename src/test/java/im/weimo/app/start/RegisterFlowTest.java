/*
 * Robolectric tests for sign-up: the phone and SMS-code screens, the profile form, and the two
 * agreement pages linked from the register screen. The helpers `codeScreen`, `enterCode` and
 * `pick` chain the repeated steps, and each test then follows every screen the app starts with
 * `next`. Backend failure is switched on with `TestBackend.httpErrors()` or
 * `TestBackend.noAnswer()` and off with `TestBackend.serverBack()`, so the order of those calls
 * decides which response each tap gets. The main looper's clock is advanced by hand, so delayed
 * work on the code screen only runs where the test idles it.
 */
package im.weimo.app.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Scanner;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.activity.home.NewHomeActivity;
import im.weimo.app.activity.login.AccountLoginActivity;
import im.weimo.app.activity.register.InputInfoActivity;
import im.weimo.app.activity.register.RegisterActivity;
import im.weimo.app.activity.register.RegisterThreeActivity;
import im.weimo.app.activity.register.RegisterTwoActivity;
import im.weimo.app.activity.secure.PrivacyActivity;
import im.weimo.app.activity.secure.UserAgreementActivity;
import im.weimo.app.common.media.imagepicker.ImagePickerActivity;
import im.weimo.app.common.media.model.GLImage;
import im.weimo.app.common.ui.dialog.DialogMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering with phone and SMS code, the profile form, and the agreement pages. */
public class RegisterFlowTest extends FlowBase {

    /**
     * Walks from account login through the register and RegisterTwo screens to the code-entry
     * screen, with `phone` typed into the login box first; returns that code screen already
     * running.
     */
    private static RegisterThreeActivity codeScreen(String phone) throws InterruptedException {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.user_name_input, phone);
        click(login, R.id.register);
        RegisterActivity register = next(RegisterActivity.class);
        click(register, R.id.tv_register);
        RegisterTwoActivity two = next(RegisterTwoActivity.class);
        click(two, R.id.accept_yes);
        return next(RegisterThreeActivity.class);
    }

    /**
     * Types one character into each of the four boxes; `code` must have at least four characters.
     */
    private static void enterCode(Activity a, String code) {
        int[] boxes = {R.id.et_pwd_one, R.id.et_pwd_two, R.id.et_pwd_three, R.id.et_pwd_four};
        for (int i = 0; i < 4; i++) type(a, boxes[i], code.substring(i, i + 1));
        // Moves the main looper one simulated second forward so that work the screen posts with a
        // delay after typing runs before next is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(a, R.id.next_step_btn);
    }

    /**
     * Opens the chooser for `field` and confirms the latest dialog's positive button, accepting
     * whatever value the chooser starts with.
     */
    private static void pick(Activity a, int field) {
        click(a, field);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void registerRefusesTakenPhoneAndWrongCodeThenFillsProfileAndOpensHome() throws Exception {
        TestBackend.register("13900000001", "pw");
        // This number is already registered, so asking for a code is refused with the "already
        // registered" message.
        RegisterThreeActivity taken = codeScreen("13900000001");
        click(taken, R.id.retry_send_code);
        assertEquals("该手机号已注册", toast());

        RegisterThreeActivity three = codeScreen("13900000002");
        TestBackend.httpErrors();
        click(three, R.id.retry_send_code);
        assertEquals("网络连接失败，请检测网络后重试", toast());
        // While the backend is still failing, submitting a code fails with the same network
        // message.
        enterCode(three, "1234");
        assertEquals("网络连接失败，请检测网络后重试", toast());
        TestBackend.serverBack();
        // Sixty simulated seconds pass so that delayed tasks posted during the failed attempts
        // have run before the code is requested again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        click(three, R.id.retry_send_code);
        assertEquals("验证码发送成功，请注意查收", toast());
        String sms = TestBackend.server.smsCode("13900000002");
        // Builds a wrong code by raising the first digit by one, wrapping 9 to 0: "4821" becomes
        // "5821", and "9821" becomes "0821". The result always differs from the real code, which
        // must start with a digit.
        enterCode(three, (char) ('0' + (sms.charAt(0) - '0' + 1) % 10) + sms.substring(1));
        assertEquals("验证码错误", toast());
        staysPut();
        enterCode(three, sms);

        InputInfoActivity info = next(InputInfoActivity.class);
        // Tapping the avatar starts the image picker; the test reads that intent and answers it
        // itself instead of running the picker.
        click(info, R.id.user_icon);
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
        // A three-byte file in the cache directory stands for the chosen photo; its path goes back
        // as a one-item list under "extra_result_items".
        File head = new File(info.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(head)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent()
                .putExtra("extra_result_items", new ArrayList<>(Collections.singletonList(new GLImage(head.getPath())))));
        click(info, R.id.register_done);
        // With only the avatar set, submitting is refused as incomplete.
        assertEquals("您填写的信息不完整，请检查后重新点击", toast());
        type(info, R.id.tv_nickname, "小新");
        click(info, R.id.edit_radio_nv);
        pick(info, R.id.tv_birthday);
        pick(info, R.id.register_height);
        pick(info, R.id.register_marry);
        // The same submission is tried under two failure modes, HTTP errors and no answer. Each
        // time the confirm dialog is accepted, and the attempt must end with the network message
        // and no loading dialog.
        for (Runnable down : new Runnable[]{TestBackend::httpErrors, TestBackend::noAnswer}) {
            down.run();
            click(info, R.id.register_done);
            dialog().findViewById(R.id.confirm).performClick();
            assertEquals("网络连接失败，请检测网络后重试", toast());
            assertFalse(DialogMaker.isShowing());
        }
        // With the backend restored, the same confirm path opens home.
        TestBackend.serverBack();
        click(info, R.id.register_done);
        dialog().findViewById(R.id.confirm).performClick();
        next(NewHomeActivity.class);

        NimUserInfo me = NIMClient.getService(UserService.class).getUserInfo(NIMClient.getCurrentAccount());
        assertEquals("小新", me.getName());
        // The saved avatar must be a file: URI; the avatar is passed as the assertion message so a
        // failure shows the actual value.
        assertTrue(me.getAvatar(), me.getAvatar().startsWith("file:"));
    }

    @Test
    public void agreementAndPrivacyPagesShow() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView tip = register.findViewById(R.id.xieyi_tip);
        Spanned text = (Spanned) tip.getText();
        // Exactly two clickable spans are expected in the tip, in text order: the service
        // agreement first, then the privacy policy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"tos.html", "privacy.html"};
        Class<?>[] screens = {UserAgreementActivity.class, PrivacyActivity.class};
        for (int i = 0; i < 2; i++) {
            // Each span must cover the matching title, taken from the span's start to end offsets.
            assertEquals(i == 0 ? "《微陌用户服务协议》" : "《隐私权政策》",
                    text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            // Invoking the span directly as a click must start its page, which loads the matching
            // bundled asset.
            links[i].onClick(tip);
            Activity page = next(screens[i].asSubclass(Activity.class));
            assertEquals("file:///android_asset/" + pages[i], shadowOf((android.webkit.WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
            try (InputStream in = page.getAssets().open(pages[i])) {
                // The `\A` delimiter makes Scanner return the whole stream as one token, so the
                // check searches the full asset for its title.
                assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(i == 0 ? "用户服务协议" : "隐私权政策"));
            }
        }
    }
}
