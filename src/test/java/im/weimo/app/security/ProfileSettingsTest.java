/*
 * Walks the profile, real-name check, settings and black-list screens against the TestBackend
 * server and the IM SDK's NimCloud. Before each test both are reset, so a simulated network
 * failure or black-list entry from one test never carries into the next. Screens are opened by
 * clicking, as in Screens.open. Results that Robolectric does not deliver on its own are passed
 * back with returnFrom or receiveResult. Dialog choices are made through pick and
 * clickDialogButton. Outcomes are confirmed by polling the server with serverUser and by reading
 * preferences or the SDK's services.
 */
package im.weimo.app.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.uinfo.UserService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.activity.home.AboutUsActivity;
import im.weimo.app.activity.home.QrCodeActivity;
import im.weimo.app.activity.pay.AliInfoActivity;
import im.weimo.app.activity.secure.TrueNameAuthActivity;
import im.weimo.app.activity.setting.AssignActivity;
import im.weimo.app.activity.setting.ChangeNameActivity;
import im.weimo.app.activity.setting.HelpActivity;
import im.weimo.app.activity.setting.PrivacySetActivity;
import im.weimo.app.activity.setting.SettingActivity;
import im.weimo.app.activity.setting.UserCenterActivity;
import im.weimo.app.common.media.model.GLImage;
import im.weimo.app.contact.activity.BlackListActivity;
import im.weimo.app.entity.UserData;
import im.weimo.app.retrofit.RetrofitUtils;

import static im.weimo.app.TestBackend.await;
import static im.weimo.app.TestBackend.click;
import static im.weimo.app.TestBackend.text;
import static im.weimo.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, real-name check, settings, log out, privacy and black list, through their screens. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest extends Screens {

    /**
     * Runs before every test: clears the IM cloud state and turns off any HTTP errors that
     * httpErrors switched on earlier.
     */
    @Before
    public void resetIm() {
        NimCloud.reset();
        TestBackend.serverBack();
    }

    /**
     * Fetches the user record straight from the server, so waitUntil can poll until an edit has
     * arrived.
     */
    private static UserData.DataBean serverUser(TestBackend.Account a) {
        return await(RetrofitUtils.getInstance().getUserService().getUserData(a.header())).body().getData();
    }

    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Returns from the screen the click opened with its result. */
    private static void returnFrom(Activity from, Activity opened) {
        // Takes the intent the caller started for a result and hands it back with the opened
        // screen's result code and intent, as the system would once that screen finishes.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    /**
     * Selects a value in the latest dialog's first NumberPicker by its displayed text, then
     * confirms with the positive button.
     */
    private static void pick(String choice) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker p = find(d.getWindow().getDecorView(), NumberPicker.class);
        // The index in getDisplayedValues is the picker's value, so a choice missing from the list
        // gives indexOf -1.
        p.setValue(java.util.Arrays.asList(p.getDisplayedValues()).indexOf(choice));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first, pre-order search: returns the first view of the type, checking the view itself
     * before its children, or null when none matches.
     */
    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        // The instanceof test in the loop condition makes leaf views skip the loop and fall
        // through to null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private static void clickDialogButton(String label) {
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case, and the
        // first match is clicked. With no match, get(0) throws.
        d.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void profileShowsTheServerDataAndEditsReachTheServer() throws Exception {
        TestBackend.Account a = logIn("13900000001", "pw");
        TestBackend.logIn(a);
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // Waits for the nickname to load from the server before reading the other fields, which
        // arrive with it.
        waitUntil(() -> text(root(center), R.id.tv_nickname).equals("用户0001"));
        assertEquals("1995-06-15", text(root(center), R.id.tv_user_birth));
        assertEquals("13900000001", text(root(center), R.id.tv_phone_user));

        ChangeNameActivity name = open(center, R.id.rl_user_nick, ChangeNameActivity.class);
        assertEquals("用户0001", text(root(name), R.id.et_name));
        type(root(name), R.id.et_name, "小明");
        click(root(name), R.id.tv_save);
        // Passes the edit screen's result back to the profile screen, which is what lets it act on
        // the new name.
        returnFrom(center, name);
        TestBackend.settle();
        AssignActivity sign = open(center, R.id.rl_user_assign, AssignActivity.class);
        type(root(sign), R.id.et_assign, "你好");
        click(root(sign), R.id.tv_save);
        returnFrom(center, sign);
        TestBackend.settle();
        click(root(center), R.id.rl_user_height);
        pick("180cm");
        TestBackend.settle();
        click(root(center), R.id.rl_user_marry);
        pick("已婚");
        // All four edits (nickname, signature, height and marital status) must reach the server.
        // Polling covers each request finishing in any order.
        waitUntil(() -> {
            UserData.DataBean u = serverUser(a);
            return u.getHeight() == 180 && "已婚".equals(u.getMarital()) && "你好".equals(u.getSign()) && "小明".equals(u.getNickname());
        });
        assertEquals("小明", SPUtils.getStringValue("user_info", "nick_name", ""));

        File photo = new File(center.getCacheDir(), "me.jpg");
        // Writes a three-byte file so the picked avatar points at a real path.
        new FileOutputStream(photo).write(new byte[]{1, 2, 3});
        click(root(center), R.id.rl_change_head);
        ArrayList<GLImage> picked = new ArrayList<>();
        picked.add(new GLImage(photo.getPath()));
        // Simulates the image picker by returning a single GLImage under extra_result_items to the
        // request the head row started.
        shadowOf(center).receiveResult(shadowOf(center).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra_result_items", picked));
        waitForToast("头像更新成功");
        String avatar = NIMClient.getService(UserService.class).getUserInfo(a.id).getAvatar();
        // The IM profile gets a file: URI straight away; the server must later store the same
        // string.
        assertTrue(avatar.startsWith("file:"));
        waitUntil(() -> avatar.equals(serverUser(a).getAvatar()));

        open(center, R.id.rl_user_qrcode, QrCodeActivity.class);
    }

    @Test
    public void realNameCheckSendsNameAndIdNumberAndThenShowsThemMasked() throws Exception {
        TestBackend.Account a = logIn("13900000002", "pw");
        // An extra of 0 under trains_author opens the screen the way the user tab does.
        Intent fromUserTab = new Intent().putExtra("trains_author", 0);
        TrueNameAuthActivity auth = Robolectric.buildActivity(TrueNameAuthActivity.class, fromUserTab).setup().get();
        type(root(auth), R.id.true_name, "李四");
        type(root(auth), R.id.true_num, "1234");
        click(root(auth), R.id.btn_auth);
        waitForToast("身份证号码格式不正确");
        // A four-digit number is rejected on the device, so the server's authentication value
        // stays 0.
        assertEquals(0, serverUser(a).getAuthentication());

        type(root(auth), R.id.true_num, "110101199003071234");
        TestBackend.httpErrors();
        click(root(auth), R.id.btn_auth);
        // With HTTP errors switched on, the same valid input yields the network-failure toast;
        // serverBack then restores the server for the retry.
        waitForToast("网络连接失败，请检测网络后重试");
        TestBackend.serverBack();
        click(root(auth), R.id.btn_auth);
        waitForToast("认证成功");
        assertEquals("李*", text(root(auth), R.id.true_name));
        // Masking keeps the name's first character and the number's first and last four: 18 digits
        // become 4 + 10 asterisks + 4.
        assertEquals("1101**********1234", text(root(auth), R.id.true_num));
        assertFalse(root(auth).findViewById(R.id.true_num).isEnabled());
        assertEquals(View.GONE, root(auth).findViewById(R.id.btn_auth).getVisibility());
        // Success must set authentication to 2 on the server and user_auth to 2 locally.
        assertEquals(2, serverUser(a).getAuthentication());
        assertEquals(2, SPUtils.getIntValue("user_info", "user_auth", 0));
    }

    @Test
    public void settingsShowVersionAndClearTheCacheAndLeadOn() throws Exception {
        logIn("13900000003", "pw");
        File junk = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "junk");
        new FileOutputStream(junk).write(new byte[2048]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0", text(root(settings), R.id.current_version_num));
        assertEquals("未绑定", text(root(settings), R.id.pay_bind_status));
        // 2048 bytes in the cache dir read as 2048 / 1024 = 2.00KB.
        assertEquals("2.00KB", text(root(settings), R.id.tv_cache_size));
        click(root(settings), R.id.rl_clear_cache);
        clickDialogButton("确定");
        // After the dialog is confirmed the size reads 0B and the file is gone, so clearing runs
        // before the click returns.
        assertEquals("0B", text(root(settings), R.id.tv_cache_size));
        assertFalse(junk.exists());

        AboutUsActivity about = open(settings, R.id.rl_about_us, AboutUsActivity.class);
        assertEquals("版本 1.0", text(root(about), R.id.tv_version));
        open(settings, R.id.rl_bind_alipay, AliInfoActivity.class);
        // Built directly rather than opened; its back view must finish it.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        click(root(help), R.id.tv_back);
        assertTrue(help.isFinishing());
    }

    @Test
    public void blackListShowsWhoIsOnItAndTakesOneOff() {
        TestBackend.Account me = logIn("13900000005", "pw");
        TestBackend.Account bad = TestBackend.register("13900000006", "pw", "坏人");
        TestBackend.Account other = TestBackend.register("13900000007", "pw", "路人");
        TestBackend.logIn(me);
        FriendService friends = NIMClient.getService(FriendService.class);
        friends.addToBlackList(bad.id);
        friends.addToBlackList(other.id);
        // Adding to the black list is waited on, since both entries must be in place before the
        // screen loads them.
        waitUntil(() -> friends.getBlackList().size() == 2);

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PrivacySetActivity privacy = open(settings, R.id.rl_privacy_set, PrivacySetActivity.class);
        BlackListActivity list = open(privacy, R.id.rl_black_list, BlackListActivity.class);
        ViewGroup rows = list.findViewById(R.id.black_list_rows);
        assertEquals(2, rows.getChildCount());
        // Finds the row by the SDK's black-list order, so the test assumes rows are laid out in
        // that order.
        View badRow = rows.getChildAt(friends.getBlackList().indexOf(bad.id));
        assertEquals("坏人", ((TextView) badRow.findViewById(R.id.tv_name)).getText().toString());
        click(badRow, R.id.tv_remove);
        waitForToast("已移出黑名单");
        // Removing must drop the row from the screen and from the SDK list, while the other user
        // stays listed.
        assertEquals(1, rows.getChildCount());
        assertFalse(friends.isInBlackList(bad.id));
        assertTrue(friends.isInBlackList(other.id));
    }
}
