/*
 * Robolectric tests for what the app does at start-up and when a session ends. They cover a start
 * with no saved login, a start with a saved login, logout, being kicked offline by the cloud,
 * opening a chat from a notification, the home tabs and team creation, and the complaint chat with
 * the service account. `restart` reruns the Application's onCreate so the start-up logic can be
 * checked against state left by an earlier login. Several tests read the cloud's side directly
 * through `NimCloud` and `Store` rather than through screens.
 */
package im.weimo.app.start;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.activity.home.NewHomeActivity;
import im.weimo.app.activity.login.AccountLoginActivity;
import im.weimo.app.activity.setting.SettingActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.business.session.activity.P2PMessageActivity;
import im.weimo.app.business.session.activity.TeamMessageActivity;
import im.weimo.app.fragment.home.WeiMoFragment;
import im.weimo.app.team.helper.TeamHelper;

import static im.weimo.app.TestBackend.text;
import static im.weimo.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher: to the login screen or, with a saved login, straight home (a notification: to its chat); log out; kicked offline. */
public class StartFlowTest extends FlowBase {

    /** The app process ends and starts again: the Application's start-up runs anew. */
    private static void restart() {
        // Only onCreate runs again; static fields and singletons keep whatever values they held
        // before.
        RuntimeEnvironment.getApplication().onCreate();
    }

    @Test
    public void freshStartOpensTheLoginScreen() throws Exception {
        launch(null);
        AccountLoginActivity login = next(AccountLoginActivity.class);
        // A fresh start shows an empty user-name box and no dialog.
        assertEquals("", text(login.getWindow().getDecorView(), R.id.user_name_input));
        assertNull(dialog());
    }

    @Test
    public void savedLoginStartsStraightHome() throws Exception {
        TestBackend.Account me = TestBackend.register("13700000001", "pw1");
        // Logs in through the screens first, so the saved login exists before the restart.
        login("13700000001", "pw1", NewHomeActivity.class);
        restart();
        launch(null);
        next(NewHomeActivity.class);
        assertEquals(me.id, NIMClient.getCurrentAccount());
    }

    @Test
    public void afterLogOutTheNextStartAsksToLogIn() throws Exception {
        TestBackend.register("13700000002", "pw2");
        login("13700000002", "pw2", NewHomeActivity.class);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, R.id.quite_login);
        // Logout asks for confirmation; `clickText` must find and tap the confirm button, which
        // the assertion checks.
        assertTrue(clickText(dialog().getWindow().getDecorView(), "确定"));
        next(AccountLoginActivity.class);
        restart();
        launch(null);
        AccountLoginActivity login = next(AccountLoginActivity.class);
        // After logout and restart the password box is empty and the SDK has no current account.
        assertEquals("", text(login.getWindow().getDecorView(), R.id.user_pwd_input));
        assertNull(NIMClient.getCurrentAccount());
    }

    @Test
    public void kickedOfflineLogsOutAndShowsTheNotice() throws Exception {
        TestBackend.Account me = TestBackend.register("13700000003", "pw3");
        login("13700000003", "pw3", NewHomeActivity.class);
        // The cloud kicks this account offline; the app must drop to the login screen with the
        // offline notice.
        NimCloud.kickOut(me.id, 16);
        next(AccountLoginActivity.class);
        Dialog notice = dialog();
        assertEquals("下线通知", text(notice.getWindow().getDecorView(), R.id.title));
        assertEquals("你的帐号已在网页端登录，如非本人操作，请及时修改密码", text(notice.getWindow().getDecorView(), R.id.content));
        assertNull(NIMClient.getCurrentAccount());
        // The saved "loginToken" is cleared as well, so the next start cannot log in silently.
        assertEquals("", SPUtils.getStringValue("user_info", "loginToken", ""));
    }

    @Test
    public void notificationOpensThatChat() throws Exception {
        TestBackend.Account me = TestBackend.register("13700000004", "pw4");
        TestBackend.Account friend = TestBackend.register("13700000005", "pw5");
        login("13700000004", "pw4", NewHomeActivity.class);
        // The friend sends a P2P text to this account, and the cloud must answer 200.
        assertEquals(200, NimCloud.send(friend.id, MessageBuilder.createTextMessage(me.id, SessionTypeEnum.P2P, "你好")));
        // The main looper is idled so the app can post the message notification.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The Intent wrapped in the first notification's content PendingIntent is what a tap on
        // the notification would deliver.
        Intent tap = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
        restart();
        // Starting with that intent opens home first, then the P2P chat whose session id is the
        // sender's.
        launch(tap);
        next(NewHomeActivity.class);
        assertEquals(friend.id, next(P2PMessageActivity.class).getSessionId());
    }

    @Test
    public void homeShowsItsTabsAndCreatesTheTeamChosenInTheSelectorItStarted() throws Exception {
        TestBackend.register("13700000006", "pw6");
        TestBackend.Account friend = TestBackend.register("13700000007", "pw7");
        NewHomeActivity home = login("13700000006", "pw6", NewHomeActivity.class);
        ViewGroup tabs = home.findViewById(R.id.home_tabs);
        String titles = "";
        // Each tab title is followed by one space, so three tabs give "微陌 通讯录 我 " with a trailing
        // space.
        for (int i = 0; i < tabs.getChildCount(); i++) titles += ((TextView) tabs.getChildAt(i)).getText() + " ";
        assertEquals("微陌 通讯录 我 ", titles);
        assertTrue(home.getSupportFragmentManager().getFragments().get(0) instanceof WeiMoFragment);
        clickText(tabs, "我");
        // The "我" tab loads the profile asynchronously, so the test waits until the name view
        // exists and shows this user's name.
        waitUntil(() -> home.findViewById(R.id.tv_user_name) != null && "用户0006".equals(text(home.getWindow().getDecorView(), R.id.tv_user_name)));
        // Starts the create-team contact selector from home (limit 50, request code 2), then
        // answers it with the friend's id under `RESULT_DATA`. Home must create the team and open
        // its chat.
        NimUIKit.startContactSelector(home, TeamHelper.getCreateContactSelectOption(null, 50), 2);
        Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(home).receiveResult(selector, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(ContactSelectActivity.RESULT_DATA, new ArrayList<>(Collections.singletonList(friend.id))));
        TeamMessageActivity chat = next(TeamMessageActivity.class);
        // The new team holds two members: the creator and the chosen friend.
        assertEquals(2, NimUIKit.getTeamProvider().getTeamMemberList(chat.getSessionId()).size());
    }

    @Test
    public void complaintChatReachesTheServiceAccount() throws Exception {
        // The service account id is fixed and is used below to find the conversation and recent
        // contact on the service side.
        String service = "5d6e353e5be7f2040a632b83";
        TestBackend.stop();
        TestBackend.start();  // the cloud was reset after the class's server began: a fresh one registers its service account again
        TestBackend.Account me = TestBackend.register("13700000008", "pw8");
        NewHomeActivity home = login("13700000008", "pw8", NewHomeActivity.class);
        click(home, R.id.report);
        P2PMessageActivity chat = next(P2PMessageActivity.class);
        assertEquals("微陌客服", text(chat.getWindow().getDecorView(), R.id.message_title));
        // The middle entry is empty; it must not be sent, so only two messages reach the service
        // account.
        for (String words : new String[]{"我要投诉", "", "还有建议"}) {
            type(chat, R.id.message_input, words);
            click(chat, R.id.message_send);
        }
        shadowOf(Looper.getMainLooper()).idle();
        List<String> got = new ArrayList<>();
        // The stored messages are read straight from the cloud's conversation between this user
        // and the service account.
        for (IMMessage m : Store.messages.get(Store.conversation(me.id, service, false))) got.add(m.getContent());
        assertEquals(Arrays.asList("我要投诉", "还有建议"), got);
        // The service side's recent contact is keyed "P2P|" plus the sender id and must count both
        // messages as unread.
        assertEquals(2, Store.recents(service).get(SessionTypeEnum.P2P + "|" + me.id).getUnreadCount());
    }
}
