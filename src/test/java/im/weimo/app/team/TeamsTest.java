/*
 * Robolectric tests of the team screens against the test backend: info, editing, modes, member
 * cards, QR code, history, invite and remove, transfer, quit and dismiss, all-mute and protection.
 * The server starts once per class, and before each test the cloud is reset, three users are
 * registered, and the owner creates one team through the app's own helper. Activities are never
 * launched by Robolectric; `next` reads the intent a screen started and builds that activity, and
 * `result` passes a finished screen's result back by hand. The main looper is idled after each
 * build and click so callbacks posted by the SDK or the screens have run before assertions.
 * `logIn` switches the current account, so the test can check what the owner and what an ordinary
 * member see.
 */
package im.weimo.app.team;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.nanchen.scanner.module.CaptureActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.activity.home.JoinTeamActivity;
import im.weimo.app.activity.home.TeamViewActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.business.session.activity.TeamMessageActivity;
import im.weimo.app.common.CommonUtil;
import im.weimo.app.retrofit.OkHttp3Manager;
import im.weimo.app.team.activity.AdvancedQrCodeActivity;
import im.weimo.app.team.activity.MessageHistoryActivity;
import im.weimo.app.team.activity.TeamAnnounceActivity;
import im.weimo.app.team.activity.TeamInfoActivity;
import im.weimo.app.team.activity.TeamMemberActivity;
import im.weimo.app.team.activity.TeamMemberCardActivity;
import im.weimo.app.team.activity.TeamNicknameActivity;
import im.weimo.app.team.activity.TeamPropertySettingActivity;
import im.weimo.app.view.NoScrollViewPager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static im.weimo.app.TestBackend.click;
import static im.weimo.app.TestBackend.clickDialog;
import static im.weimo.app.TestBackend.find;
import static im.weimo.app.TestBackend.logIn;
import static im.weimo.app.TestBackend.read;
import static im.weimo.app.TestBackend.text;
import static im.weimo.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Teams through their screens: 阿明 owns a team with 小红 and 小刚, made the way the app makes it. */
@RunWith(RobolectricTestRunner.class)
public class TeamsTest {
    /**
     * Counts registered users across the whole class run and is never reset, so every account gets
     * a new phone number even after `NimCloud.reset()`.
     */
    private static int phones;
    /**
     * The owner and two members, set up again before each test.
     */
    private Account a, b, c;
    /**
     * The id of the team created in setup; `info`, `card`, `chat`, `team` and `member` all act on
     * it.
     */
    private String tid;

    @BeforeClass
    public static void startServer() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    @Before
    public void ownerWithTwoMembers() {
        // Clears the cloud first so no team, friendship or message carries over from an earlier
        // test.
        NimCloud.reset();
        a = user("阿明");
        b = user("小红");
        c = user("小刚");
        // The owner must be logged in before `create`, because `create` takes the current account
        // as the team's creator.
        logIn(a);
        tid = create(b, c);
    }

    @Test
    public void myGroupsAllOwnedManagedOpenTheChat() {
        logIn(b);
        // 小红 creates a second team containing 阿明 and makes him a manager, so he has one team he
        // owns and one he manages.
        String other = create(a);
        NIMClient.getService(TeamService.class).addManagers(other, Collections.singletonList(a.id));
        logIn(a);
        TeamViewActivity screen = start(TeamViewActivity.class, new Intent());
        // The "all" list shows both teams.
        assertEquals(2, screen.<ListView>findViewById(R.id.listView_team_all).getCount());
        // Page 2 of the pager, after idling, fills the owned and managed lists; `row` then
        // requires exactly one row in each.
        screen.<NoScrollViewPager>findViewById(R.id.team_viewPager).setCurrentItem(2);
        idle();
        View owned = row(screen.findViewById(R.id.listView_team_ower)), managed = row(screen.findViewById(R.id.listView_team_manager));
        // A new team is named after its members' nicknames joined by "、".
        assertEquals("群名称:  阿明、小红、小刚", text(owned, R.id.team_nickName_all));
        assertEquals("群主", text(owned, R.id.identity_team));
        // The managed team shows its creator and its member count, here 2.
        assertEquals("该群由 小红 建立（2）", text(managed, R.id.team_creator));
        assertEquals("管理员", text(managed, R.id.identity_team));
        click(managed, R.id.into_team);
        // Entering the team opens its chat with the team id passed as "account".
        assertEquals(other, next(screen, TeamMessageActivity.class).getIntent().getStringExtra("account"));
    }

    @Test
    public void ownerEditsNameAndAnnouncementMembersSeeThem() {
        TeamInfoActivity info = info();
        click(root(info), R.id.team_name_layout);
        TeamPropertySettingActivity edit = next(info, TeamPropertySettingActivity.class);
        assertEquals("阿明、小红、小刚", text(root(edit), R.id.team_edit_text));
        // Saving the name finishes the editor, and the info screen shows the new title without a
        // result being handed back.
        save(edit, "周末爬山群");
        assertTrue(edit.isFinishing());
        assertEquals("周末爬山群", text(root(info), R.id.team_title));
        click(root(info), R.id.team_announcement_layout);
        save(next(info, TeamAnnounceActivity.class), "周六八点集合");

        logIn(b);
        info = info();
        assertEquals("周末爬山群", text(root(info), R.id.team_title));
        click(root(info), R.id.team_announcement_layout);
        edit = next(info, TeamAnnounceActivity.class);
        assertEquals("周六八点集合", text(root(edit), R.id.team_edit_text));
        save(edit, "改一下");
        // An ordinary member may not change the announcement; the refusal toast carries the
        // server's error code, and the stored text stays the old one.
        assertEquals("设置失败，错误码：802", ShadowToast.getTextOfLatestToast());
        assertEquals("周六八点集合", team().getAnnouncement());
    }

    @Test
    public void ownerSetsJoinInviteAndUpdateModes() {
        TeamInfoActivity info = info();
        // New teams start with "需要身份验证" as the join mode.
        assertEquals("需要身份验证", text(root(info).findViewById(R.id.team_authentication_layout), R.id.item_detail));
        click(root(info), R.id.team_authentication_layout);
        // Each mode row opens a choice dialog; `clickDialog` taps the option with that text.
        clickDialog("允许任何人加入");
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals("允许任何人加入", text(root(info).findViewById(R.id.team_authentication_layout), R.id.item_detail));
        click(root(info), R.id.team_invite_layout);
        clickDialog("所有人邀请");
        click(root(info), R.id.team_info_update_layout);
        clickDialog("所有人修改");
        // The three modes are checked on the team record itself, not only on screen.
        assertEquals(VerifyTypeEnum.Free, team().getVerifyType());
        assertEquals(TeamInviteModeEnum.All, team().getTeamInviteMode());
        assertEquals(TeamUpdateModeEnum.All, team().getTeamUpdateMode());

        logIn(b);
        info = info();
        // For an ordinary member the invite-mode row is hidden. Because inviting is now open to
        // all, the invite tile appears but the remove tile does not.
        assertEquals(View.GONE, root(info).findViewById(R.id.team_invite_layout).getVisibility());
        assertNotNull(tile(info, "＋ 邀请", false));
        assertNull(tile(info, "－ 移除", false));
    }

    @Test
    public void memberSetsOwnNicknameNoDisturbAndPin() {
        logIn(b);
        TeamInfoActivity info = info();
        click(root(info), R.id.team_mime_layout);
        TeamNicknameActivity nick = next(info, TeamNicknameActivity.class);
        save(nick, "红红");
        // The nickname screen's result must be passed back before the info screen shows the new
        // nickname.
        result(info, nick);
        assertEquals("红红", text(root(info).findViewById(R.id.team_mime_layout), R.id.item_detail));
        assertEquals("红红", member(b).getTeamNick());

        click(root(info), R.id.notify_msg_toggle);
        // Turning on no-disturb changes the team's notify type to Mute.
        assertEquals("消息免打扰开启成功", ShadowToast.getTextOfLatestToast());
        assertEquals(TeamMessageNotifyTypeEnum.Mute, team().getMessageNotifyType());
        click(root(info), R.id.top_msg_toggle);
        // Pinning is recorded as a tag on the team's recent contact, checked with
        // CommonUtil.isTagSet.
        assertTrue(CommonUtil.isTagSet(NIMClient.getService(MsgService.class).queryRecentContact(tid, SessionTypeEnum.Team), 1L));
    }

    @Test
    public void teamQrCodeReadsBackToTheJoinScreen() throws Exception {
        TeamInfoActivity info = info();
        click(root(info), R.id.into_qrCode);
        AdvancedQrCodeActivity qr = next(info, AdvancedQrCodeActivity.class);
        assertEquals("阿明、小红、小刚", text(root(qr), R.id.user_nick_name));
        // The text encoded in the QR code on screen is kept so it can be fed back as the scanner's
        // result.
        String code = read(qr);

        click(root(qr), R.id.scan_next);
        // The scanner is started for a result; the test answers it instead of running the camera.
        Intent camera = shadowOf(qr).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        // Returning the code under "result" must open the join screen for this team.
        shadowOf(qr).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("result", code));
        JoinTeamActivity join = next(qr, JoinTeamActivity.class);
        assertEquals(tid, join.getIntent().getStringExtra("group_id"));
        assertEquals("阿明、小红、小刚", text(root(join), R.id.team_in_name));
    }

    @Test
    public void messageHistoryFindsByWords() {
        NimCloud.send(c.id, MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, "明天去爬山"));
        NimCloud.send(b.id, MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, "好的"));
        TeamInfoActivity info = info();
        click(root(info), R.id.find_message);
        MessageHistoryActivity history = next(info, MessageHistoryActivity.class);
        ListView list = history.findViewById(R.id.message_history_list);
        assertEquals(2, list.getCount());
        // The keyword filter applies while the text changes, leaving one of the two messages.
        history.<EditText>findViewById(R.id.message_history_keyword).setText("爬山");
        assertEquals(1, list.getCount());
        // Each history row reads as the sender's nickname, a full-width colon, and the text.
        assertEquals("小刚：明天去爬山", list.getItemAtPosition(0));
    }

    @Test
    public void inviteRemoveAndFullMemberList() {
        Account d = user("小李");
        // 阿明 and 小李 become friends first, so that 小李 is listed in the invite selector.
        befriend(a, d);
        TeamInfoActivity info = info();
        assertEquals("群成员·3", text(root(info), R.id.team_num));
        // With three members the "more" link is hidden.
        assertEquals(View.GONE, root(info).findViewById(R.id.more_member).getVisibility());
        tile(info, "＋ 邀请", true);
        // Invites 小李; the member joins as Normal, and the count on the info screen rises to 4.
        pick(info, "小李");
        assertEquals(TeamMemberType.Normal, member(d).getType());
        assertEquals("群成员·4", text(root(info), R.id.team_num));

        click(root(info), R.id.more_member);
        TeamMemberActivity all = next(info, TeamMemberActivity.class);
        GridView grid = all.findViewById(R.id.team_member_grid);
        assertEquals(4, grid.getCount());
        // The first tile prefixes the owner's name with "群主".
        assertEquals("群主 阿明", text(grid.getAdapter().getView(0, null, grid), R.id.team_member_name));
        tile(all, "小李", true);
        // Tapping a member tile on the full list opens that member's card.
        assertEquals(d.id, next(all, TeamMemberCardActivity.class).getIntent().getStringExtra("account"));

        // Removing 小刚 through the selector drops the count back to 3.
        tile(info, "－ 移除", true);
        pick(info, "小刚");
        assertNull(member(c));
        assertEquals("群成员·3", text(root(info), R.id.team_num));
    }

    @Test
    public void memberCardMutesPromotesRenamesSavesAvatarAndRemoves() throws Exception {
        // 小红 gets an avatar and a team nickname, so her tile is labelled "红红" and her card has an
        // image to save.
        TestBackend.setAvatar(b);
        NIMClient.getService(TeamService.class).updateMemberNick(tid, b.id, "红红");
        TeamInfoActivity info = info();
        tile(info, "红红", true);
        TeamMemberCardActivity card = next(info, TeamMemberCardActivity.class);
        View root = root(card);
        // A member who was just added is shown as an ordinary member.
        assertEquals("群成员", text(root, R.id.team_member_identity_detail));

        click(root, R.id.set_mute_toggle);
        assertEquals("群禁言成功", ShadowToast.getTextOfLatestToast());
        assertTrue(member(b).isMute());
        // Promotion goes through a choice dialog; afterwards both the record and the card show
        // manager.
        click(root, R.id.identity_container);
        clickDialog("设为管理员");
        assertEquals(TeamMemberType.Manager, member(b).getType());
        assertEquals("管理员", text(root, R.id.team_member_identity_detail));

        click(root, R.id.nickname_container);
        TeamNicknameActivity nick = next(card, TeamNicknameActivity.class);
        assertEquals("红红", text(root(nick), R.id.team_edit_text));
        save(nick, "红姐");
        result(card, nick);
        assertEquals("红姐", member(b).getTeamNick());
        assertEquals("红姐", text(root, R.id.team_nickname_detail));

        click(root, R.id.user_head_image);
        // Tapping the avatar adds a viewer as the last child of the content view; the pager is
        // taken as that viewer's first child.
        ViewGroup content = card.findViewById(android.R.id.content);
        ViewGroup pager = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        // Measuring the pager at a fixed 100×100 makes it create its page views, so child 0 exists
        // for the long press.
        pager.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pager.getChildAt(0).performLongClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The long-pressed image is saved under public Pictures with a name starting "img_".
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list()[0].startsWith("img_"));

        click(root, R.id.team_remove_member);
        assertTrue(card.isFinishing());
        // Removing from the card finishes it with RESULT_OK; the member disappears, and the info
        // screen shows 2.
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        assertNull(member(b));
        assertEquals("群成员·2", text(root(info), R.id.team_num));
    }

    @Test
    public void transferRefusesAMutedMember() {
        // The mute is set straight through the service before any screen opens.
        NIMClient.getService(TeamService.class).muteTeamMember(tid, b.id, true);
        TeamInfoActivity info = info();
        click(root(info), R.id.turn_team);
        pick(info, "小红");
        // Transfer to a muted member is refused, and the creator stays the same.
        assertEquals("该成员已被禁言，请先取消禁言", ShadowToast.getTextOfLatestToast());
        assertEquals(a.id, team().getCreator());
        click(root(info), R.id.turn_team);
        pick(info, "小刚");
        assertEquals("群转让成功", ShadowToast.getTextOfLatestToast());
        assertEquals(c.id, team().getCreator());
        // After the transfer the old owner is an ordinary member and the dismiss button is hidden.
        assertEquals(TeamMemberType.Normal, member(a).getType());
        assertEquals(View.GONE, root(info).findViewById(R.id.delete_team).getVisibility());
    }

    @Test
    public void quitAndDismissCloseTheChat() {
        logIn(b);
        // `chat()` has already tapped team info, so `next` picks up the info screen the chat
        // started.
        TeamMessageActivity chat = chat();
        TeamInfoActivity info = next(chat, TeamInfoActivity.class);
        click(root(info), R.id.quit_team);
        assertEquals("已退出该群", ShadowToast.getTextOfLatestToast());
        // Quitting finishes the info screen, and passing its result back must finish the chat too.
        result(chat, info);
        assertTrue(chat.isFinishing());
        logIn(a);
        assertNull(member(b));

        chat = chat();
        info = next(chat, TeamInfoActivity.class);
        click(root(info), R.id.quit_team);
        // The owner cannot quit until ownership has moved to someone else.
        assertEquals("请先转让群主以后再执行此操作", ShadowToast.getTextOfLatestToast());
        click(root(info), R.id.delete_team);
        // Cancelling with "再想想" leaves the team in place; only "确定" dismisses it.
        clickDialog("再想想");
        assertNotNull(team());
        click(root(info), R.id.delete_team);
        clickDialog("确定");
        assertEquals("群已解散", ShadowToast.getTextOfLatestToast());
        assertNull(team());
        result(chat, info);
        assertTrue(chat.isFinishing());
    }

    @Test
    public void allMuteGoesThroughTheServerOwnerOnly() throws Exception {
        TeamInfoActivity info = info();
        click(root(info), R.id.mute_status_toggle);
        clickDialog("确定");
        // All-mute is confirmed in a dialog and applied by the server, so the test waits until the
        // team record reports it.
        waitUntil(() -> team().isAllMute());

        NIMClient.getService(TeamService.class).addManagers(tid, Collections.singletonList(b.id));
        logIn(b);
        info = info();
        click(root(info), R.id.mute_status_toggle);
        clickDialog("确定");
        // The manager's request goes over OkHttp; the test waits until the dispatcher has no
        // running calls, then idles the looper so the callback has run.
        waitUntil(() -> OkHttp3Manager.getOkHttpClient().dispatcher().runningCallsCount() == 0);
        idle();
        // The server refused the manager, so all-mute is still on.
        assertTrue(team().isAllMute());
        // The refused request put the switch back on, so the next tap offers to lift the mute again.
        click(root(info), R.id.mute_status_toggle);
        // The dialog on the next tap offers to lift the mute.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否要解除全员禁言"));
    }

    @Test
    public void cardsWithoutBirthdayOrMembershipAndInfoOfAGoneTeam() {
        // An account registered with an empty last field, added to the team directly.
        NimCloud.register("xiaobai", "t1", "小白", "");
        NIMClient.getService(TeamService.class).addMembersEx(tid, Collections.singletonList("xiaobai"), "", null);
        View blank = root(start(TeamMemberCardActivity.class, new Intent().putExtra("account", "xiaobai").putExtra("teamId", tid)));
        // The card for this account shows "未知 · 未知 · 170cm".
        assertEquals("未知 · 未知 · 170cm", text(blank, R.id.sex_birth_height));

        NIMClient.getService(TeamService.class).removeMember(tid, c.id);
        // 小刚 has been removed from the team, yet the owner still sees the mute row on his card.
        View gone = root(card(c));
        assertEquals(View.VISIBLE, gone.findViewById(R.id.rl_set_mute).getVisibility());

        NIMClient.getService(TeamService.class).dismissTeam(tid);
        logIn(b);
        TeamInfoActivity info = info();
        // Opening info for a dismissed team shows "该群不存在" and finishes the screen.
        assertEquals("该群不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
    }

    @Test
    public void protectionHidesAddFriendOnMemberCards() {
        click(root(info()), R.id.protect_status_toggle);
        // Protection is stored in the team extension as this JSON.
        assertEquals("{\"teamProtect\":true}", team().getExtension());
        assertEquals(View.VISIBLE, root(card(c)).findViewById(R.id.add_buddy).getVisibility());
        logIn(b);
        // The owner still sees add-friend on 小刚's card, but an ordinary member does not.
        assertEquals(View.GONE, root(card(c)).findViewById(R.id.add_buddy).getVisibility());
    }

    private TeamInfoActivity info() {
        // The info screen reads the team id from "EXTRA_ID".
        return start(TeamInfoActivity.class, new Intent().putExtra("EXTRA_ID", tid));
    }

    private TeamMemberCardActivity card(Account of) {
        return start(TeamMemberCardActivity.class, new Intent().putExtra("account", of.id).putExtra("teamId", tid));
    }

    private TeamMessageActivity chat() {
        // A blank host activity only gives `startTeamSession` a context to start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NimUIKit.startTeamSession(host, tid);
        TeamMessageActivity chat = next(host, TeamMessageActivity.class);
        // Tapping team info here means the caller's `next(chat, TeamInfoActivity.class)` finds
        // that screen.
        click(root(chat), R.id.message_team_info);
        return chat;
    }

    private Team team() {
        // Returns null once the team is gone, which the dismiss tests assert.
        return NimUIKit.getTeamProvider().getTeamById(tid);
    }

    private TeamMember member(Account of) {
        // Returns null for someone who is not a member.
        return NimUIKit.getTeamProvider().getTeamMember(tid, of.id);
    }

    /** Creates a team the way the app does; its id. */
    private static String create(Account... members) {
        // A blank host activity gives the app's team helper a context to start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String[] ids = new String[members.length];
        for (int i = 0; i < members.length; i++) ids[i] = members[i].id;
        TeamCreateHelper.createAdvancedTeam(host, Arrays.asList(ids));
        // Team creation finishes through posted callbacks, so the looper is idled before reading
        // the provider.
        idle();
        Team made = null;
        // Keeps the last team in the provider list whose creator is the logged-in account, so that
        // account should own no other team at this point.
        for (Team t : NimUIKit.getTeamProvider().getAllTeams()) if (t.getCreator().equals(NimUIKit.getAccount())) made = t;
        return made.getId();
    }

    private static Account user(String nickname) {
        // Phone numbers are "1380014" plus a four-digit count, e.g. the fifth user gets
        // 13800140005.
        return TestBackend.register(String.format("1380014%04d", ++phones), "pw123456", nickname);
    }

    private static void befriend(Account from, Account to) {
        FriendService friends = NIMClient.getService(FriendService.class);
        // The request is sent as the logged-in account, so `from` must be logged in when this is
        // called.
        friends.addFriend(new AddFriendData(to.id, VerifyType.VERIFY_REQUEST, ""));
        logIn(to);
        // The accepting account has to be logged in to answer, and afterwards the session switches
        // back to `from`.
        friends.ackAddFriendRequest(from.id, true);
        logIn(from);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass turns the recorded intent into an explicit one for `type`; setup runs create,
        // start and resume, then the looper is idled.
        T screen = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        idle();
        return screen;
    }

    /** The screen the given one started last, running. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails if the screen started anything other than `type`.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Hands a finished screen's result to the one that started it. */
    private static void result(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // `from.getIntent()` is the same intent object `next` read from `to`, so Robolectric can
        // match it to the request code `to` used.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private static void save(Activity editor, String value) {
        // Editor screens share the `team_edit_text` and `team_edit_save` ids.
        editor.<EditText>findViewById(R.id.team_edit_text).setText(value);
        click(root(editor), R.id.team_edit_save);
    }

    /** Picks the named contact in the selector the screen opened and returns the choice. */
    private static void pick(Activity from, String name) {
        ContactSelectActivity selector = next(from, ContactSelectActivity.class);
        ListView list = selector.findViewById(R.id.contact_select_list);
        for (int i = 0; i < list.getCount(); i++) {
            // Every row whose text equals the name is clicked, so two rows with the same name
            // would both be chosen.
            if (list.getItemAtPosition(i).toString().equals(name)) list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        click(root(selector), R.id.contact_select_ok);
        // Confirming finishes the selector; its result then goes back to the screen that opened
        // it.
        result(from, selector);
    }

    /** The member tile with this label (clicked if asked), or null. */
    private static View tile(Activity screen, String label, boolean click) {
        // The info screen and the full member list use different grid ids, so the id is chosen by
        // the screen's type.
        GridView grid = screen.findViewById(screen instanceof TeamInfoActivity ? R.id.team_member_grid_view : R.id.team_member_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            // A fresh view is built for each position from the adapter, so the check does not
            // depend on which cells are laid out.
            View v = grid.getAdapter().getView(i, null, grid);
            if (text(v, R.id.team_member_name).equals(label)) {
                if (click) {
                    v.performClick();
                    idle();
                }
                return v;
            }
        }
        // A label that must be clicked but is not found fails the test; when only looking, null is
        // returned.
        if (click) fail(label);
        return null;
    }

    private static View row(ListView list) {
        // Exactly one row is required, so the test does not depend on which row is which.
        assertEquals(1, list.getCount());
        return list.getAdapter().getView(0, null, list);
    }

    private static View root(Activity screen) {
        return screen.getWindow().getDecorView();
    }

}
