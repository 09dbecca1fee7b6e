/*
 * Drives the red-packet flows end to end against the in-process test backend. Each test logs
 * accounts in and opens the real chat screens. It taps the red-packet action, fills in and pays on
 * the send screen, and hands that screen's result back to the chat. It then logs other accounts in
 * to open packets and view details and records. The helpers at the bottom build screens, find and
 * tap views, idle the main looper and poll with until, because server replies arrive from other
 * threads.
 */
package im.weimo.app.redpacket;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.qlibrary.utils.SPUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.business.session.activity.BaseMessageActivity;
import im.weimo.app.business.session.activity.P2PMessageActivity;
import im.weimo.app.business.session.activity.TeamMessageActivity;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.retrofit.RedPacketService;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.server.TestPayments;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import static im.weimo.app.TestBackend.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Red packets in the chat screens: a team of 小明 (owner, 100.00 in the wallet, pay password 123456), 小红, 小刚, 小美. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
    /**
     * The counter behind phone(). It is static and so kept across tests, which gives every
     * registration a new number.
     */
    private static int phones;
    /**
     * The four registered accounts; a creates the team and sends the packets.
     */
    private Account a, b, c, d;
    /**
     * The id of the team a creates, shared by the chat helpers.
     */
    private String team;

    /**
     * The backend starts once for the class and stops after the last test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    @Before
    public void teamOfFour() throws Exception {
        // Each test starts from a reset message cloud and an answering backend. One test silences
        // the backend with noAnswer and relies on serverBack to restore it.
        NimCloud.reset();
        TestBackend.serverBack();
        a = TestBackend.register(phone(), "abc123", "小明");
        b = TestBackend.register(phone(), "abc123", "小红");
        c = TestBackend.register(phone(), "abc123", "小刚");
        d = TestBackend.register(phone(), "abc123", "小美");
        TestPayments.topUp(TestBackend.server, a.id, 100);
        Map<String, Object> pay = new HashMap<>();
        pay.put("newpayPassword", "123456");
        // An empty old password sets the first pay password; the call must answer 200 before any
        // send can be paid.
        pay.put("oldpayPassword", "");
        assertEquals(200, TestBackend.await(RetrofitUtils.getInstance().getSecureService().changePayPwd(a.header(), pay)).body().getCode());
        logIn(a);
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "红包群");
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Arrays.asList(b.id, c.id, d.id));
        idle();
        // The team just created is taken as the first one in a's team list once the looper has
        // run.
        team = NIMClient.getService(TeamService.class).queryTeamListBlock().get(0).getId();
    }

    @Test
    public void groupPacketOfTenInThreePartsIsGrabbedByThree() throws Exception {
        TeamMessageActivity chat = teamChat();
        IntentForResult request = action(chat);
        // Ten split into three shares. The empty wish comes out as the greeting asserted next.
        Activity send = pay(request, "10", "3", "123456");
        deliver(chat, request, send);
        assertEquals(Collections.singletonList("恭喜发财 大吉大利"), shownTexts(chat, R.id.tv_bri_mess_send));
        // The cached cash and the server's balance both fall from 100 to 90.
        assertEquals(90f, SPUtils.getFloatValue("user_info", "user_cash", 0f), 0);
        assertEquals("the pay password is kept nowhere", "", SPUtils.getStringValue("user_info", "red_packet_pay", ""));
        assertEquals(90.0, TestBackend.await(RetrofitUtils.getInstance().getMomeyService().cash(a.header())).body().getData(), 0);

        BigDecimal sum = BigDecimal.ZERO;
        // Each member in turn logs in, taps the packet and opens it. The amounts are two-decimal
        // strings summed as BigDecimal, so float rounding cannot hide a missing cent.
        for (Account x : Arrays.asList(b, c, d)) {
            TeamMessageActivity own = tapPacket(x, "恭喜发财 大吉大利");
            Dialog packet = until(() -> dialogWith(R.id.iv_open_redpacket));
            // The label beside the open button is the second child of the button's parent.
            assertEquals("开", ((TextView) ((ViewGroup) packet.findViewById(R.id.iv_open_redpacket).getParent()).getChildAt(1)).getText().toString());
            click(packet.findViewById(R.id.iv_open_redpacket));
            Activity got = started(own, NewOpenRedPacketActivity.class);
            String amount = text(got, R.id.tv_my_amount);
            assertTrue(amount, amount.matches("\\d+\\.\\d\\d元"));
            sum = sum.add(new BigDecimal(amount.replace("元", "")));
            // The others' notices are filtered out: the packet and my own notice only.
            assertEquals(2, ((RecyclerView) own.findViewById(R.id.message_list)).getAdapter().getItemCount());
            String notice = shownTexts(own, R.id.packet_message).get(0);
            assertTrue(notice, notice.startsWith("你领取了小明的红包"));
        }
        // The three shares must add up to exactly 10.00.
        assertEquals(new BigDecimal("10.00"), sum);
    }

    @Test
    public void openedNoticesReachSenderAndGrabberOnlyAndLeadToDetailsAndRecords() throws Exception {
        TeamMessageActivity chat = teamChat();
        IntentForResult request = action(chat);
        // Six in two shares, so one share remains after b takes the first.
        deliver(chat, request, pay(request, "6", "2", "123456"));
        TeamMessageActivity grabber = tapPacket(b, "恭喜发财 大吉大利");
        click(until(() -> dialogWith(R.id.iv_open_redpacket)).findViewById(R.id.iv_open_redpacket));
        started(grabber, NewOpenRedPacketActivity.class);
        assertEquals(Collections.singletonList("你领取了小明的红包"), shownTexts(grabber, R.id.packet_message));
        // The login runs out before 开 is tapped: the server's message, and both dialogs close.
        tapPacket(c, "恭喜发财 大吉大利");
        Dialog packet = until(() -> dialogWith(R.id.iv_open_redpacket));
        // The stored login token is replaced just before opening, so the open request goes out
        // with an expired token.
        SPUtils.putStringValue("user_info", "loginToken", "expired");
        click(packet.findViewById(R.id.iv_open_redpacket));
        until(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(packet.isShowing() || DialogMaker.isShowing());

        logIn(a);
        TeamMessageActivity sender = teamChat();
        // Back as the sender, the notice reads from a's side. Tapping its clickable span opens the
        // details screen.
        TextView notice = views(sender.findViewById(R.id.message_list), TextView.class, R.id.packet_message).get(0);
        assertEquals("小红领取了你的红包", notice.getText().toString());
        ((Spanned) notice.getText()).getSpans(0, notice.length(), ClickableSpan.class)[0].onClick(notice);
        Activity details = started(sender, RedPacketActivity.class);
        // The details show one of two shares taken out of 6.00, and a single receiver row for b.
        until(() -> text(details, R.id.redpacket_info).startsWith("领取1/2 , 共6.00元"));
        assertEquals("小明", text(details, R.id.tv_username_rec));
        ListView receivers = details.findViewById(R.id.user_receive_info);
        assertEquals(1, receivers.getCount());
        View row = receivers.getAdapter().getView(0, null, receivers);
        assertEquals("小红", ((TextView) row.findViewById(R.id.rec_user_name)).getText().toString());

        click(details.findViewById(R.id.more_detail_redpacket));
        Activity records = started(details, NewRedPacketRecordActivity.class);
        until(() -> shownTexts((ViewGroup) records.findViewById(R.id.user_rp_rec_info), 0).contains("小明共收到"));
        click(records.findViewById(R.id.right_menu));
        // The menu opens as the latest dialog; tapping its sent-packets item switches the screen
        // to the sent list.
        for (TextView t : views((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, 0)) {
            if (t.getText().toString().equals("发出的红包")) click(t);
        }
        ViewGroup sent = records.findViewById(R.id.user_rp_sed_info);
        until(() -> shownTexts(sent, 0).containsAll(Arrays.asList("小明共发出", "6.00", "1", "拼手气红包", "6.00元", "1/2")));
        assertEquals("发出的红包", text(records, R.id.my_rp_title));
    }

    @Test
    public void personalPacketInAOneToOneChat() throws Exception {
        P2PMessageActivity chat = start(P2PMessageActivity.class, b.id);
        IntentForResult request = action(chat);
        // In a one-to-one chat the action asks for the single-packet screen instead of the group
        // one.
        assertEquals(SendSingleRedpacketActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity send = Robolectric.buildActivity(SendSingleRedpacketActivity.class, request.intent).setup().get();
        ((EditText) send.findViewById(R.id.et_peak_amount)).setText(".");
        // A lone dot shows as 0.00, and 5 shows as 5.00.
        assertEquals("0.00", text(send, R.id.tv_amount_for_show));
        ((EditText) send.findViewById(R.id.et_peak_amount)).setText("5");
        ((EditText) send.findViewById(R.id.et_peak_message)).setText("生日快乐");
        assertEquals("5.00", text(send, R.id.tv_amount_for_show));
        click(send.findViewById(R.id.btn_putin));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_pswd)).setText("123456");
        // Six digits in the password dialog submit the payment; the screen finishes once the
        // server accepts it.
        until(send::isFinishing);
        deliver(chat, request, send);
        assertEquals(Arrays.asList("生日快乐", "专属红包", "微陌红包"), shownTexts(chat, R.id.bri_send));
        assertEquals("", SPUtils.getStringValue("user_info", "red_packet_pay", ""));

        logIn(b);
        P2PMessageActivity peer = start(P2PMessageActivity.class, a.id);
        // The receiver's bubble shows the same wish and kind, with a prompt to take it instead of
        // the sender's label.
        assertEquals(Arrays.asList("生日快乐", "专属红包", "领取红包"), shownTexts(peer, R.id.bri_rev));
        tap(peer, "生日快乐");
        Activity got = started(peer, NewRedPacketActivity.class);
        assertEquals("5.00元", text(got, R.id.tv_my_amount));

        click(got.findViewById(R.id.more_detail_redpacket));
        Activity records = started(got, NewRedPacketRecordActivity.class);
        ViewGroup received = records.findViewById(R.id.user_rp_rec_info);
        until(() -> shownTexts(received, 0).containsAll(Arrays.asList("小红共收到", "5.00", "1", "小明", "5.00元")));
        assertEquals("收到的红包", text(records, R.id.my_rp_title));
        // The record row's detail link starts the details screen with the viewer's id as the user
        // id extra.
        click(views(received, View.class, R.id.more_detail_info).get(0));
        Intent details = shadowOf(records).getNextStartedActivity();
        assertEquals(b.id, details.getStringExtra(RedPacketActivity.USER_ID));
        Activity screen = Robolectric.buildActivity(RedPacketActivity.class, details).setup().get();
        until(() -> text(screen, R.id.redpacket_info).startsWith("领取1/1 , 共5.00元"));
    }

    @Test
    public void wrongPayPasswordOrTooLittleMoneyIsRefused() throws Exception {
        TeamMessageActivity chat = teamChat();
        IntentForResult request = action(chat);
        Activity send = Robolectric.buildActivity(SendGroupRedpacketActivity.class, request.intent).setup().get();
        // The count includes the sender: four members in all.
        assertEquals("群内人数4人", text(send, R.id.tv_group_member_num));
        assertFalse("no sending before an amount is typed", send.findViewById(R.id.btn_putin).isClickable());
        // The fixed-amount mode makes the typed amount a per-share value, so 3 shares of 2 show
        // 6.00.
        click(send.findViewById(R.id.change_rp_status));
        assertEquals("单金额", text(send, R.id.tv_peak_amount_tip));
        ((EditText) send.findViewById(R.id.et_peak_num)).setText("3");
        ((EditText) send.findViewById(R.id.et_peak_amount)).setText(".");
        assertEquals("0.00", text(send, R.id.tv_amount_for_show));
        ((EditText) send.findViewById(R.id.et_peak_amount)).setText("2");
        assertEquals("6.00", text(send, R.id.tv_amount_for_show));

        // First a wrong password, then the right one with 3 × 40 = 120 against 100 in the wallet.
        // Each attempt is refused by toast, and the screen stays open.
        for (String[] attempt : new String[][]{{"654321", "支付密码错误"}, {"123456", "余额不足"}}) {
            if (attempt[1].equals("余额不足")) ((EditText) send.findViewById(R.id.et_peak_amount)).setText("40");
            click(send.findViewById(R.id.btn_putin));
            assertEquals(attempt[1].equals("余额不足") ? "120.00" : "6.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_red_amount)).getText().toString());
            ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_pswd)).setText(attempt[0]);
            until(() -> attempt[1].equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(send.isFinishing());
        }
        // No answer at all (nothing listens there): the send says so.
        TestBackend.noAnswer();
        click(send.findViewById(R.id.btn_putin));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_pswd)).setText("123456");
        until(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.serverBack();
        // After the failed attempts the balance is still 100, and nothing was posted in the chat.
        assertEquals(100.0, TestBackend.await(RetrofitUtils.getInstance().getMomeyService().cash(a.header())).body().getData(), 0);
        assertTrue(shownTexts(chat, R.id.bri_send).isEmpty());
    }

    @Test
    public void finishedNotChosenExpiredAndMutedPackets() throws Exception {
        TeamMessageActivity chat = teamChat();
        IntentForResult first = action(chat);
        // A single share of 1, so the first opener empties the packet.
        Activity one = screenFor(first, "1", "1", "一个");
        pay(one, "123456");
        deliver(chat, first, one);
        IntentForResult second = action(chat);
        Activity onlyB = screenFor(second, "2", "2", "给小红");
        // Choosing the receiver goes through the contact selector for a result. Only b's row is
        // checked, and the selector's result intent is fed back to the send screen.
        click(onlyB.findViewById(R.id.ll_peak_rec_layout));
        IntentForResult pick = forResult(onlyB);
        ContactSelectActivity selector = Robolectric.buildActivity(ContactSelectActivity.class, pick.intent).setup().get();
        ListView members = selector.findViewById(R.id.contact_select_list);
        for (int i = 0; i < members.getCount(); i++) members.setItemChecked(i, members.getItemAtPosition(i).equals("小红"));
        click(selector.findViewById(R.id.contact_select_ok));
        shadowOf(onlyB).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(selector).getResultIntent());
        assertEquals("小红", text(onlyB, R.id.tv_peak_all));
        pay(onlyB, "123456");
        deliver(chat, second, onlyB);

        TeamMessageActivity early = tapPacket(b, "一个");
        click(until(() -> dialogWith(R.id.iv_open_redpacket)).findViewById(R.id.iv_open_redpacket));
        started(early, NewOpenRedPacketActivity.class);

        TeamMessageActivity late = tapPacket(c, "一个");
        // For c the packet is already empty, so a different dialog shows; its info link opens
        // details with no amount of c's own.
        Dialog finished = until(() -> dialogWith(R.id.cancel_rp));
        click(finished.findViewById(R.id.rec_info));
        Activity details = started(late, NewRedPacketActivity.class);
        assertEquals("领取1/1 , 共1.00元", text(details, R.id.redpacket_info));
        assertEquals(View.GONE, details.findViewById(R.id.tv_my_amount).getVisibility());

        // c is not the chosen receiver, so opening is refused by toast.
        tap(late, "给小红");
        click(until(() -> dialogWith(R.id.iv_open_redpacket)).findViewById(R.id.iv_open_redpacket));
        assertEquals("你不是该红包指定接收的用户", ShadowToast.getTextOfLatestToast());

        // Server time jumps one second past a day. The untaken packet then shows a dialog without
        // the open button.
        TestBackend.server.passTime(24 * 3600 + 1);
        tapPacket(b, "给小红");
        Dialog expired = until(() -> dialogWith(R.id.iv_rp_back_no));
        assertNull(expired.findViewById(R.id.iv_open_redpacket));
        assertEquals("小明", ((TextView) expired.findViewById(R.id.rec_user)).getText().toString());
        click(expired.findViewById(R.id.iv_rp_back_no));

        // After the bannedGroup call with true succeeds, b's tap shows no loading dialog and no
        // packet dialog, and starts no screen.
        assertEquals(200, TestBackend.await(RetrofitUtils.getInstance().getSecureService().bannedGroup(a.header(), team, a.id, "true")).body().getCode());
        assertFalse(DialogMaker.isShowing());
        TeamMessageActivity muted = tapPacket(b, "给小红");
        assertFalse(DialogMaker.isShowing());
        assertNull(dialogWith(R.id.iv_rp_back_no));
        assertNull(shadowOf(muted).getNextStartedActivity());
    }

    @Test
    public void receivedRecordsPageOnAfterTheEndAndARefresh() throws Exception {
        RedPacketService service = RetrofitUtils.getInstance().getRedPacketService();
        // Sixteen personal packets of 1 go from a to b, each sent, looked up by order id and
        // opened through the service directly. That spreads the records over a first page of 15
        // and a second page of 1.
        for (int i = 0; i < 16; i++) {
            Map<String, Object> packet = new HashMap<>();
            packet.put("paypassword", "123456");
            packet.put("personal", 1);
            packet.put("groupId", b.id);
            packet.put("redpacketMoney", 1);
            packet.put("redpacketNum", 1);
            String order = TestBackend.await(service.sendGroupRedPacket(a.header(), packet)).body().getData().getOrderId();
            String id = TestBackend.await(service.orderRedPacket(a.header(), order)).body().getData().getRedpacketId();
            TestBackend.await(service.openRedpacket(b.header(), b.id, "", 1, id));
        }
        logIn(b);
        XRecyclerView received = Robolectric.buildActivity(NewRedPacketRecordActivity.class).setup().get().findViewById(R.id.user_rp_rec_info);
        // The adapter holds three more rows than there are records, so subtracting 3 leaves the
        // record count.
        Supplier<Integer> rows = () -> received.getAdapter().getItemCount() - 3;
        until(() -> rows.get() == 15);
        received.loadMore();
        until(() -> rows.get() == 16);
        // The empty page after it ends the list; after a refresh the second page loads again.
        until(() -> {
            received.loadMore();
            return "加载完毕".equals(received.getDefaultFootView().getText().toString());
        });
        // A refresh goes back to the first page of 15, and loading more fetches the second page
        // again.
        received.refresh();
        until(() -> rows.get() == 15);
        until(() -> {
            received.loadMore();
            return rows.get() == 16;
        });
    }

    // ---- the screens

    private TeamMessageActivity teamChat() {
        return start(TeamMessageActivity.class, team);
    }

    /**
     * Opens a chat screen for the session id passed as the account extra, then runs what it
     * posted.
     */
    private <T extends BaseMessageActivity> T start(Class<T> type, String sessionId) {
        T chat = Robolectric.buildActivity(type, new Intent().putExtra("account", sessionId)).setup().get();
        idle();
        return chat;
    }

    /** Taps the chat's red-packet button; the screen it asks for. */
    private static IntentForResult action(BaseMessageActivity chat) {
        // The first child of the action row must be the red-packet action.
        ViewGroup row = chat.findViewById(R.id.message_actions);
        assertEquals("红包", ((TextView) row.getChildAt(0)).getText().toString());
        click(row.getChildAt(0));
        return forResult(chat);
    }

    /** The screen started last for a result (taken off both queues). */
    private static IntentForResult forResult(Activity from) {
        // Robolectric records a start for result in both queues. The plain queue is drained here,
        // so a later started() does not pick up this intent.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    /**
     * Builds the group send screen from the requested intent and types the count, amount and wish,
     * without paying.
     */
    private static Activity screenFor(IntentForResult request, String amount, String count, String wish) {
        Activity send = Robolectric.buildActivity(SendGroupRedpacketActivity.class, request.intent).setup().get();
        ((EditText) send.findViewById(R.id.et_peak_num)).setText(count);
        ((EditText) send.findViewById(R.id.et_peak_amount)).setText(amount);
        ((EditText) send.findViewById(R.id.et_peak_message)).setText(wish);
        return send;
    }

    private static Activity pay(IntentForResult request, String amount, String count, String password) throws Exception {
        return pay(screenFor(request, amount, count, ""), password);
    }

    /**
     * Taps send and types the six digits into the password dialog, which submits by itself. It
     * then waits until the screen finishes after payment.
     */
    private static Activity pay(Activity send, String password) throws Exception {
        click(send.findViewById(R.id.btn_putin));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.gpv_pswd)).setText(password);
        until(send::isFinishing);
        return send;
    }

    /** Hands the send screen's result to the chat (nothing when there is none). */
    private static void deliver(BaseMessageActivity chat, IntentForResult request, Activity send) {
        if (request == null) return;
        // The send screen must have set RESULT_OK; its result intent is what the chat receives and
        // posts.
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        idle();
    }

    /** Logs x in, opens the team chat and taps the red packet with that wish. */
    private TeamMessageActivity tapPacket(Account x, String wish) {
        logIn(x);
        TeamMessageActivity chat = teamChat();
        tap(chat, wish);
        return chat;
    }

    private static void tap(BaseMessageActivity chat, String wish) {
        // Searches every TextView in the laid-out list for a shown one with the wish. It then
        // climbs to the enclosing message bubble, the view that takes the tap.
        for (TextView t : views(chat.findViewById(R.id.message_list), TextView.class, 0)) {
            if (t.isShown() && wish.equals(t.getText().toString())) {
                View v = t;
                while (v.getId() != R.id.message_item_content) v = (View) v.getParent();
                click(v);
                return;
            }
        }
        throw new AssertionError("no red packet " + wish);
    }

    private static Activity started(Activity from, Class<? extends Activity> type) throws Exception {
        // Polls until the screen queues a start, checks the target class, then builds that screen
        // and runs its posts.
        Intent intent = until(() -> shadowOf(from).getNextStartedActivity());
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /** The showing dialog holding a view with that id, or null. */
    private static Dialog dialogWith(int id) {
        // getShownDialogs also keeps dismissed dialogs, so isShowing is checked as well.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
        return null;
    }

    // ---- plumbing

    private static String phone() {
        // Numbers run 13800140001, 13800140002 and so on, with the counter padded to four digits.
        return "1380014" + String.format("%04d", ++phones);
    }

    /** A tap, then what it posts (ButterKnife ignores a tap until its previous one's post has run). */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the value is there. */
    private static <T> T until(Supplier<T> value) throws InterruptedException {
        // Runs up to 3000 rounds of 100 ms looper time, each followed by a 10 ms real sleep for
        // background replies. Null and false both mean not yet, and any other value is returned.
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<String> shownTexts(Activity screen, int id) {
        return shownTexts(screen.findViewById(R.id.message_list), id);
    }

    /** The shown texts inside the views with that id (0: all) in the laid-out group. */
    private static List<String> shownTexts(ViewGroup root, int id) {
        List<String> out = new ArrayList<>();
        // Id 0 treats the whole group as one view. Otherwise each matching view is read, as a
        // group of texts or as a single TextView.
        for (View v : id == 0 ? Collections.<View>singletonList(root) : views(root, View.class, id)) {
            List<TextView> texts = v instanceof ViewGroup ? views((ViewGroup) v, TextView.class, 0) : Collections.singletonList((TextView) v);
            // Only shown, non-empty texts with a height count, so rows not laid out or hidden are
            // skipped.
            for (TextView t : texts) if (t.isShown() && t.getHeight() > 0 && t.length() > 0) out.add(t.getText().toString());
        }
        return out;
    }

    private static <V extends View> List<V> views(ViewGroup root, Class<V> type, int id) {
        // Detached roots, the message list and record lists are first measured and laid out at 480
        // × 4000. This makes their rows exist and have heights for shownTexts to test.
        if (root.getParent() == null || root.getId() == R.id.message_list || root instanceof com.jcodecraeer.xrecyclerview.XRecyclerView) {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 4000);
        }
        List<V> out = new ArrayList<>();
        collect(root, type, id, out);
        return out;
    }

    private static <V extends View> void collect(View v, Class<V> type, int id, List<V> out) {
        // A match is added without descending into it, so matches nested inside a matching view
        // are not collected.
        if (type.isInstance(v) && (id == 0 || v.getId() == id)) out.add(type.cast(v));
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, id, out);
    }
}
