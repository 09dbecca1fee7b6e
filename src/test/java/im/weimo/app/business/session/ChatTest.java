/*
 * Drives the chat screens, the contact selector and team creation against the test backend and the
 * IM cloud under Robolectric. The server starts once for the class. Before each test the cloud is
 * reset, three users are registered with fresh phone numbers, and me becomes friends with b and c;
 * me is then logged in again, and a bare host activity is built to start screens from. Tests open
 * each screen from the intent host started, act on its views, idle the main looper and read back
 * what views and texts lay out.
 */
package im.weimo.app.business.session;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.model.Team;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.business.session.activity.P2PMessageActivity;
import im.weimo.app.business.session.activity.TeamMessageActivity;
import im.weimo.app.business.session.helper.MessageListPanelHelper;
import im.weimo.app.business.session.viewholder.MsgViewHolderText;
import im.weimo.app.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import im.weimo.app.session.SessionHelper;
import im.weimo.app.team.TeamCreateHelper;
import im.weimo.app.team.helper.TeamHelper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static im.weimo.app.TestBackend.logIn;
import static im.weimo.app.TestBackend.open;
import static im.weimo.app.TestBackend.pictureFile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat screens, the contact selector and team creation, logged in as a user with two friends. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Counter behind phone(). It is static, so numbers stay distinct across all tests of the class
     * while the same server keeps running.
     */
    private static int phones;
    private Account me, b, c;
    /**
     * Plain activity that starts each screen; open() and the shadow checks read the intents it
     * started.
     */
    private Activity host;

    @BeforeClass
    public static void startServer() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    @Before
    public void friends() {
        // Resets the IM cloud so friendships and teams from the previous test are gone; the
        // backend is not reset here, hence the fresh phone numbers.
        NimCloud.reset();
        me = TestBackend.register(phone(), "abc123", "小明");
        b = TestBackend.register(phone(), "abc123", "小红");
        c = TestBackend.register(phone(), "abc123", "小刚");
        logIn(me);
        // Me sends each friend a verification request; the loop below accepts them under each
        // friend's own login.
        for (Account f : Arrays.asList(b, c)) friendService().addFriend(new AddFriendData(f.id, VerifyType.VERIFY_REQUEST, "添加我为好友吧"));
        for (Account f : Arrays.asList(b, c)) {
            logIn(f);
            friendService().ackAddFriendRequest(me.id, true);
        }
        // The loop left the last friend logged in, so the screens below would otherwise run as c.
        logIn(me);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void p2pChatShowsHistorySendsAndReceives() throws Exception {
        // The image message needs a real file; pictureFile writes a 4x4 PNG into the app's files.
        File picture = pictureFile();
        // Both messages from b arrive before the chat opens, so the screen must show them from
        // history.
        NimCloud.send(b.id, MessageBuilder.createTextMessage(me.id, SessionTypeEnum.P2P, "早上好"));
        NimCloud.send(b.id, MessageBuilder.createImageMessage(me.id, SessionTypeEnum.P2P, picture, "p.png"));

        SessionHelper.startP2PSession(host, b.id);
        P2PMessageActivity chat = open(P2PMessageActivity.class, host);
        assertEquals("小红", ((TextView) chat.findViewById(R.id.message_title)).getText().toString());
        ViewGroup list = chat.findViewById(R.id.message_list);
        assertTrue(texts(list).contains("早上好"));
        // The image has no text, so it is counted by its thumbnail view id instead.
        assertEquals(1, views(list, ImageView.class, R.id.message_item_thumb).size());

        ((EditText) chat.findViewById(R.id.message_input)).setText("在吗");
        chat.findViewById(R.id.message_send).performClick();
        idle();
        assertTrue(texts(list).contains("在吗"));
        assertEquals("", ((EditText) chat.findViewById(R.id.message_input)).getText().toString());
        // Index 2 follows the two messages b sent earlier, so the sent text reached the stored
        // history.
        assertEquals("在吗", history(b.id, SessionTypeEnum.P2P).get(2).getContent());

        NimCloud.send(b.id, MessageBuilder.createTextMessage(me.id, SessionTypeEnum.P2P, "在的"));
        idle();
        // The image adds no text, so these three texts are the whole visible list, in order.
        assertEquals(Arrays.asList("早上好", "在吗", "在的"), texts(list));
        // With the chat open, the incoming message is counted as read.
        assertEquals(0, NIMClient.getService(MsgService.class).queryRecentContact(b.id, SessionTypeEnum.P2P).getUnreadCount());
    }

    @Test
    public void olderMessagesLoadWhenTheTopIsShown() {
        for (int i = 1; i <= 25; i++) NimCloud.send(b.id, MessageBuilder.createTextMessage(me.id, SessionTypeEnum.P2P, "第" + i + "条"));
        NimUIKit.startP2PSession(host, b.id);
        P2PMessageActivity chat = open(P2PMessageActivity.class, host);
        RecyclerView list = chat.findViewById(R.id.message_list);
        // Of the 25 messages, the first load shows only 20.
        assertEquals(20, list.getAdapter().getItemCount());
        // Laying out the list here brings its top into view, which asks for older messages; the
        // idle delivers the other 5.
        texts(list);
        idle();
        assertEquals(25, list.getAdapter().getItemCount());
        List<String> shown = texts(list);
        // Oldest first: the full list runs from 第1条 down to 第25条.
        assertEquals(Arrays.asList("第1条", "第25条"), Arrays.asList(shown.get(0), shown.get(24)));
    }

    @Test
    public void refusedSendIsMarkedFailed() {
        logIn(b);
        // Once b blacklists me, the cloud refuses me's next message to b.
        NIMClient.getService(FriendService.class).addToBlackList(me.id);
        logIn(me);
        NimUIKit.startP2PSession(host, b.id);
        P2PMessageActivity chat = open(P2PMessageActivity.class, host);
        ((EditText) chat.findViewById(R.id.message_input)).setText("在吗");
        chat.findViewById(R.id.message_send).performClick();
        idle();
        ViewGroup list = chat.findViewById(R.id.message_list);
        assertTrue(texts(list).contains("在吗"));
        // The refused message still shows, with its alert marker visible.
        assertEquals(View.VISIBLE, views(list, TextView.class, R.id.message_item_alert).get(0).getVisibility());
    }

    /** A custom attachment the registered holder shows. */
    public static class Card implements MsgAttachment {
        @Override
        public String toJson(boolean send) {
            return "{}";
        }
    }

    /**
     * Holder registered for Card; it shows the session id, so the test can tell which chat bound
     * the card.
     */
    public static class CardHolder extends MsgViewHolderText {
        public CardHolder(BaseMultiItemFetchLoadAdapter adapter) {
            super(adapter);
        }

        @Override
        protected void bindContentView() {
            this.<TextView>findViewById(R.id.nim_message_item_text_body).setText("名片:" + message.getSessionId());
        }
    }

    @Test
    public void messageSentElsewhereJoinsTheOpenChatThroughItsHolder() {
        // Maps the Card attachment class to CardHolder for the message list.
        NimUIKit.registerMsgItemViewHolder(Card.class, CardHolder.class);
        NimUIKit.startP2PSession(host, b.id);
        P2PMessageActivity chat = open(P2PMessageActivity.class, host);
        IMMessage card = MessageBuilder.createCustomMessage(b.id, SessionTypeEnum.P2P, "[名片]", new Card());
        NIMClient.getService(MsgService.class).sendMessage(card, false);
        // A message sent outside the screen reaches it through notifyAddMessage.
        MessageListPanelHelper.getInstance().notifyAddMessage(card);
        IMMessage other = MessageBuilder.createTextMessage(c.id, SessionTypeEnum.P2P, "给小刚");
        NIMClient.getService(MsgService.class).sendMessage(other, false);
        // This text goes to c's session, so the open chat with b must leave it out.
        MessageListPanelHelper.getInstance().notifyAddMessage(other);
        idle();
        // Only the card shows, drawn by CardHolder with b's id.
        assertEquals(Arrays.asList("名片:" + b.id), texts(chat.findViewById(R.id.message_list)));
    }

    @Test
    public void createTeamFromSelectorOpensItsChat() {
        NimUIKit.startContactSelector(host, TeamHelper.getCreateContactSelectOption(null, 50), 2);
        ContactSelectActivity selector = open(ContactSelectActivity.class, host);
        assertEquals("创建群", ((TextView) selector.findViewById(R.id.contact_select_title)).getText().toString());
        ListView list = selector.findViewById(R.id.contact_select_list);
        assertEquals(2, list.getCount());
        // The local click helper builds each row view and fires the item click as a tap would.
        click(list, 0);
        click(list, 1);
        ArrayList<String> picked = confirm(selector);
        assertEquals(2, picked.size());

        // What the home screen runs for request code 2.
        TeamCreateHelper.createAdvancedTeam(host, picked);
        // Team creation finishes during the idle, which also starts the team chat that open()
        // reads next.
        idle();
        TeamMessageActivity chat = open(TeamMessageActivity.class, host);
        Team team = NimUIKit.getTeamProvider().getAllTeams().get(0);
        // Here the name is the three nicknames joined by 、, with me first.
        assertEquals("小明、小红、小刚", team.getName());
        assertEquals(3, NimUIKit.getTeamProvider().getTeamMemberList(team.getId()).size());
        assertEquals(team.getName(), ((TextView) chat.findViewById(R.id.message_title)).getText().toString());

        NimCloud.send(c.id, MessageBuilder.createTextMessage(team.getId(), SessionTypeEnum.Team, "大家好"));
        idle();
        // A team message from c shows the sender's name above the text.
        assertEquals(Arrays.asList("小刚", "大家好"), texts(chat.findViewById(R.id.message_list)));
    }

    @Test
    public void emptyPickCreatesNothing() {
        NimUIKit.startContactSelector(host, TeamHelper.getCreateContactSelectOption(null, 50), 2);
        // Confirming without picking anyone returns an empty list.
        ArrayList<String> picked = confirm(open(ContactSelectActivity.class, host));
        assertTrue(picked.isEmpty());
        TeamCreateHelper.createAdvancedTeam(host, picked);
        // A list holding only me also creates no team, and no chat screen is started.
        TeamCreateHelper.createAdvancedTeam(host, Arrays.asList(me.id));
        idle();
        assertTrue(NimUIKit.getTeamProvider().getAllTeams().isEmpty());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void selectorOptionsFilterAndLimit() {
        TeamCreateHelper.createAdvancedTeam(host, Arrays.asList(b.id, c.id));
        idle();
        // Discards the team chat intent so the next open() finds the selector.
        shadowOf(host).getNextStartedActivity();
        String tid = NimUIKit.getTeamProvider().getAllTeams().get(0).getId();

        NimUIKit.startContactSelector(host, TeamHelper.getContactSelectRemoveOption(tid), 3);
        ContactSelectActivity remove = open(ContactSelectActivity.class, host);
        ListView members = remove.findViewById(R.id.contact_select_list);
        // The remove option lists the team's members other than me, by nickname.
        assertEquals(Arrays.asList("小红", "小刚"), items(members));

        List<String> current = new ArrayList<>(Arrays.asList(me.id, b.id));
        // Contacts already in current are left out, leaving only c.
        NimUIKit.startContactSelector(host, TeamHelper.getContactSelectOption(current), 4);
        assertEquals(Arrays.asList("小刚"), items(open(ContactSelectActivity.class, host).findViewById(R.id.contact_select_list)));

        // With a limit of 2, clicking both rows still returns only b's id, the first row's pick.
        ContactSelectActivity.Option one = TeamHelper.getCreateContactSelectOption(null, 2);
        NimUIKit.startContactSelector(host, one, 5);
        ContactSelectActivity selector = open(ContactSelectActivity.class, host);
        ListView list = selector.findViewById(R.id.contact_select_list);
        click(list, 0);
        click(list, 1);
        assertEquals(Arrays.asList(b.id), confirm(selector));

        // The TEAM type lists teams instead of contacts; single choice returns the one tapped.
        ContactSelectActivity.Option teams = new ContactSelectActivity.Option();
        teams.type = ContactSelectActivity.ContactSelectType.TEAM;
        teams.multi = false;
        NimUIKit.startContactSelector(host, teams, 6);
        selector = open(ContactSelectActivity.class, host);
        click(selector.findViewById(R.id.contact_select_list), 0);
        assertEquals(Arrays.asList(tid), confirm(selector));
    }

    @Test
    public void teamInfoQuitClosesTheChat() {
        TeamCreateHelper.createAdvancedTeam(host, Arrays.asList(b.id));
        idle();
        TeamMessageActivity chat = open(TeamMessageActivity.class, host);
        String tid = NimUIKit.getTeamProvider().getAllTeams().get(0).getId();
        // The info button starts TeamInfoActivity for a result, with the team id in EXTRA_ID.
        chat.findViewById(R.id.message_team_info).performClick();
        Intent info = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals("im.weimo.app.team.activity.TeamInfoActivity", info.getComponent().getClassName());
        assertEquals(tid, info.getStringExtra("EXTRA_ID"));
        // A result with no reason leaves the chat open; only the dismiss reason finishes it.
        shadowOf(chat).receiveResult(info, Activity.RESULT_OK, new Intent());
        assertFalse(chat.isFinishing());
        shadowOf(chat).receiveResult(info, Activity.RESULT_OK, new Intent().putExtra("RESULT_EXTRA_REASON", "RESULT_EXTRA_REASON_DISMISS"));
        assertTrue(chat.isFinishing());
    }

    private static String phone() {
        // E.g. the third call gives 1380013 + 0003 = 13800130003.
        return "1380013" + String.format("%04d", ++phones);
    }

    private static FriendService friendService() {
        return NIMClient.getService(FriendService.class);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<IMMessage> history(String sessionId, SessionTypeEnum type) {
        final List<IMMessage> out = new ArrayList<>();
        // The callback runs during the idle below, so the list is filled before it is returned.
        NIMClient.getService(MsgService.class).queryMessageListEx(MessageBuilder.createEmptyMessage(sessionId, type, 0),
                QueryDirectionEnum.QUERY_OLD, 100, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
            @Override
            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                out.addAll(result);
            }
        });
        idle();
        return out;
    }

    private static void click(ListView list, int position) {
        // getView builds a row so performItemClick has a view to pass along.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static List<String> items(ListView list) {
        List<String> out = new ArrayList<>();
        // Uses each item's toString; the tests compare these strings with nicknames.
        for (int i = 0; i < list.getCount(); i++) out.add(list.getItemAtPosition(i).toString());
        return out;
    }

    private static ArrayList<String> confirm(ContactSelectActivity selector) {
        selector.findViewById(R.id.contact_select_ok).performClick();
        // The selector must have finished with RESULT_OK; the picked ids come from its RESULT_DATA
        // extra.
        assertTrue(selector.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        return shadowOf(selector).getResultIntent().getStringArrayListExtra(ContactSelectActivity.RESULT_DATA);
    }

    /** The visible texts of the laid-out message list, top to bottom. */
    private static List<String> texts(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (TextView t : views(list, TextView.class, 0)) {
            // Views that are hidden, sit under a hidden parent or hold no text are skipped.
            if (t.getVisibility() == View.VISIBLE && t.isShown() && t.getText().length() > 0) out.add(t.getText().toString());
        }
        return out;
    }

    private static <V extends View> List<V> views(ViewGroup root, Class<V> type, int id) {
        // Measuring and laying out at 480x4000 makes the list bind its rows before they are
        // collected; in olderMessagesLoadWhenTheTopIsShown this layout is what shows the top.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 4000);
        List<V> out = new ArrayList<>();
        collect(root, type, id, out);
        return out;
    }

    private static <V extends View> void collect(View v, Class<V> type, int id, List<V> out) {
        // An id of 0 matches every view of the type.
        if (type.isInstance(v) && (id == 0 || v.getId() == id)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, id, out);
    }
}
