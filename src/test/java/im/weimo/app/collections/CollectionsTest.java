/*
 * Robolectric tests drive the collection ("收藏") feature end to end: collecting bubbles from a
 * one-to-one chat, listing, deleting, playing and previewing collections in
 * UserCollectionActivity, forwarding them to a friend or a team, and sending one into a chat
 * through MyCollectionActivity. Every test starts from the same setup of three accounts and one
 * team. Collections come either from the chat UI or straight from the server through keep, fed by
 * the maps that text and picture build. Screens that are started for a result are built from the
 * intent the caller queued, and their result is handed back by hand.
 */
package im.weimo.app.collections;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.qlibrary.image.ImageWatcher;
import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.activity.home.MyCollectionActivity;
import im.weimo.app.activity.home.UserCollectionActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.business.session.activity.P2PMessageActivity;
import im.weimo.app.business.session.activity.TeamMessageActivity;
import im.weimo.app.common.ui.recyclerview.adapter.BaseQuickAdapter;
import im.weimo.app.retrofit.OkHttp3Manager;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.session.extension.RedPacketAttachment;
import im.weimo.app.team.TeamCreateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static im.weimo.app.TestBackend.clickDialog;
import static im.weimo.app.TestBackend.open;
import static im.weimo.app.TestBackend.pictureFile;
import static im.weimo.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Collect from a chat, my collections (rows, voice, preview, delete, forward) and sending a collection into a chat. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest extends UiBase {
    /**
     * Set by the setup before each test: me is the session user, b and c are its friends, and team
     * is the id of the team the three share.
     */
    private Account me, b, c;
    private String team;

    @Before
    public void friendsAndTeam() {
        me = user("小明");
        b = user("小红");
        c = user("小刚");
        // Each friend logs in and adds me with DIRECT_ADD, so no verification step is needed;
        // logging me in afterwards leaves me as the session user for the test body.
        for (Account f : Arrays.asList(b, c)) {
            login(f);
            NIMClient.getService(FriendService.class).addFriend(new AddFriendData(me.id, VerifyType.DIRECT_ADD, ""));
        }
        login(me);
        TeamCreateHelper.createAdvancedTeam(host, Arrays.asList(b.id, c.id));
        idle();
        // Pops any activity start that team creation queued, so that later lookups of started
        // activities in the tests see only their own starts.
        shadowOf(host).getNextStartedActivity();
        // Index 0 is taken on the basis that the team just created is the only team me has.
        team = NimUIKit.getTeamProvider().getAllTeams().get(0).getId();
    }

    @Test
    public void collectTextAndPictureFromAChatShowInMyCollections() throws Exception {
        NimCloud.send(b.id, MessageBuilder.createTextMessage(me.id, SessionTypeEnum.P2P, "早上好"));
        NimCloud.send(b.id, MessageBuilder.createImageMessage(me.id, SessionTypeEnum.P2P, pictureFile(), "p.png"));
        P2PMessageActivity chat = chatWith(b.id);
        // Each collect must raise the toast count by exactly one; the new count is copied into a
        // final local so the lambda can read it, e.g. 0 then waits for 1 on the text bubble and 2
        // on the picture bubble.
        int toasts = ShadowToast.shownToastCount();
        for (View bubble : views(chat.findViewById(R.id.message_list), View.class, R.id.message_item_content)) {
            assertTrue(bubble.performLongClick());
            clickDialog("收藏");
            int expected = ++toasts;
            waitUntil(() -> ShadowToast.shownToastCount() == expected);
            assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        }

        UserCollectionActivity mine = myCollections();
        ListView list = mine.findViewById(R.id.collect_list);
        assertEquals(2, list.getCount());
        // Rows are expected newest first: the picture, collected second, is row 0 and the text is
        // row 1.
        View picture = row(list, 0), text = row(list, 1);
        assertEquals("早上好", ((TextView) text.findViewById(R.id.text_tv)).getText().toString());
        assertEquals("小红", ((TextView) text.findViewById(R.id.collect_from_user)).getText().toString());
        assertEquals("小红", ((TextView) picture.findViewById(R.id.collect_from_user)).getText().toString());
        assertTrue(picture.findViewById(R.id.collect_pt_from) != null);
    }

    @Test
    public void onlyTextsAndPicturesOfferCollectAndARefusalShowsWhy() {
        NimCloud.send(b.id, MessageBuilder.createCustomMessage(me.id, SessionTypeEnum.P2P, "[红包]", new RedPacketAttachment("1", "恭喜发财", false)));
        NimCloud.send(b.id, MessageBuilder.createTextMessage(me.id, SessionTypeEnum.P2P, "早上好"));
        P2PMessageActivity chat = chatWith(b.id);
        List<View> bubbles = views(chat.findViewById(R.id.message_list), View.class, R.id.message_item_content);
        Dialog before = ShadowDialog.getLatestDialog();
        // A red packet bubble must refuse the long click, and the unchanged latest dialog shows
        // that no menu opened.
        assertFalse(bubbles.get(0).performLongClick());
        assertSame(before, ShadowDialog.getLatestDialog());

        // Overwriting the stored login token makes the collect request fail, and the screen must
        // answer with the expired-login toast.
        SPUtils.putStringValue("user_info", "loginToken", "gone");
        bubbles.get(1).performLongClick();
        clickDialog("收藏");
        waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void deleteRemovesTheRowAndTheServerForgetsIt() throws Exception {
        // Newest first, so row 0 is "周末爬山"; deleting it must leave "明天见" as the only row.
        keep(text("明天见"));
        keep(text("周末爬山"));
        UserCollectionActivity mine = myCollections();
        ListView list = mine.findViewById(R.id.collect_list);
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> list.getCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("明天见", ((TextView) row(list, 0).findViewById(R.id.text_tv)).getText().toString());
        row(list, 0).findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> list.getCount() == 0);

        // A fresh screen loads from the server again, which proves that both deletes were stored
        // and not just removed from the list.
        UserCollectionActivity again = myCollections();
        assertEquals(View.VISIBLE, again.findViewById(R.id.empty_collect).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.collect_list).getVisibility());
    }

    @Test
    public void twoDeletesTappedBeforeTheFirstAnswerRemoveTheirOwnRows() throws Exception {
        keep(text("明天见"));
        keep(text("周末爬山"));
        keep(text("看电影"));
        ListView list = myCollections().findViewById(R.id.collect_list);
        // Both row views are built before any delete, so the second tap still belongs to the row
        // for "周末爬山" after the first delete has shifted positions.
        View first = row(list, 0), second = row(list, 1);
        first.findViewById(R.id.btnDelete).performClick();
        // The dispatcher is polled every 10 ms, up to 3000 times (30 s), until no call is running
        // or queued.
        okhttp3.Dispatcher calls = OkHttp3Manager.getOkHttpClient().dispatcher();
        // The first answer is in, but waits on the main looper until the second delete is tapped.
        for (int i = 0; i < 3000 && calls.runningCallsCount() + calls.queuedCallsCount() > 0; i++) Thread.sleep(10);
        // Tapped while the first delete's answer still waits on the main looper, so both deletes
        // are in flight together.
        second.findViewById(R.id.btnDelete).performClick();
        waitUntil(() -> list.getCount() == 1);
        // Runs any late callbacks before the last row is read, so a stray second removal would
        // show up here.
        TestBackend.settle();
        assertEquals("明天见", ((TextView) row(list, 0).findViewById(R.id.text_tv)).getText().toString());
    }

    @Test
    public void forwardTextToAFriendAndAPictureToATeam() throws Exception {
        keep(text("周末爬山"));
        keep(picture(4));
        UserCollectionActivity mine = myCollections();
        ListView list = mine.findViewById(R.id.collect_list);

        // Row 1 is the text, kept first; "转发到个人" leads to the friend selector titled "选择转发的人".
        row(list, 1).findViewById(R.id.turn_to_anthor).performClick();
        clickDialog("转发到个人");
        forward(mine, "选择转发的人", "小红");
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        P2PMessageActivity chat = chatWith(b.id);
        assertTrue(texts(chat.findViewById(R.id.message_list), R.id.nim_message_item_text_body).contains("周末爬山"));

        // Taken before the second forward, so the wait below needs a toast that this forward
        // produced.
        int shown = ShadowToast.shownToastCount();
        row(list, 0).findViewById(R.id.turn_to_anthor).performClick();
        clickDialog("转发到群组");
        // The team is listed under its members' names joined with "、".
        forward(mine, "选择转发的群", "小明、小红、小刚");
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        assertEquals("转发成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, views(teamChat().findViewById(R.id.message_list), ImageView.class, R.id.message_item_thumb).size());
    }

    @Test
    public void voicePlaysAndAPictureOpensInTheViewer() throws Exception {
        // The clip is registered with a duration of 1500 ms and no preparation delay, so playback
        // ends within the 2 seconds idled below.
        String clip = TestBackend.server.baseUrl() + "voice/1.aac";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip), new ShadowMediaPlayer.MediaInfo(1500, 0));
        Map<String, Object> voice = new HashMap<>();
        voice.put("type", 2);
        voice.put("fromId", b.id);
        voice.put("netaddress", clip);
        // The screen turns 2500 into "2.50秒", that is, the value over 1000 with two decimals.
        voice.put("seconds", 2500);
        keep(voice);
        keep(picture(4));
        UserCollectionActivity mine = myCollections();
        ListView list = mine.findViewById(R.id.collect_list);

        View voiceRow = row(list, 1);
        assertEquals("2.50秒", ((TextView) voiceRow.findViewById(R.id.media_time)).getText().toString());
        View play = voiceRow.findViewById(R.id.collect_img_from);
        play.performClick();
        idle();
        // While playing, the play button's background is a running frame animation.
        assertTrue(((AnimationDrawable) play.getBackground()).isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After 2 s the 1500 ms clip is over, and the background must be rebuilt from the still
        // frame audio_animation_left_3.
        assertEquals(R.drawable.audio_animation_left_3, shadowOf(play.getBackground()).getCreatedFromResId());

        // Row 0 is the picture; tapping it opens an ImageWatcher inside the collection screen's
        // own window.
        row(list, 0).findViewById(R.id.collect_pt_from).performClick();
        assertFalse(views(mine.getWindow().getDecorView(), ImageWatcher.class, View.NO_ID).isEmpty());
    }

    @Test
    public void aCollectionIsSentIntoTheCurrentChat() throws Exception {
        // Newest first, the send screen lists the 6 px picture at row 0, the 4 px picture at row 1
        // and the text at row 2.
        keep(text("周末爬山"));
        keep(picture(4));
        keep(picture(6));
        P2PMessageActivity chat = chatWith(b.id);
        // The "收藏" chat action starts MyCollectionActivity for a result, which sendScreen picks
        // up.
        click(chat.findViewById(R.id.message_actions), "收藏");
        MyCollectionActivity pickOne = sendScreen(chat);
        ListView list = pickOne.findViewById(R.id.collect_list);
        row(list, 2).findViewById(R.id.forward).performClick();
        idle();
        assertTrue(pickOne.isFinishing());
        assertTrue(texts(chat.findViewById(R.id.message_list), R.id.nim_message_item_text_body).contains("周末爬山"));

        TeamMessageActivity teamChat = teamChat();
        // Sends row 1 (4 px) and then row 0 (6 px) into the team, so the widths below must come
        // out as 4 and then 6.
        for (int picture : new int[]{1, 0}) {
            click(teamChat.findViewById(R.id.message_actions), "收藏");
            MyCollectionActivity sending = sendScreen(teamChat);
            row(sending.findViewById(R.id.collect_list), picture).findViewById(R.id.forward).performClick();
            // The screen finishes only once the send has been handled, so the loop waits for it
            // before opening the next one.
            waitUntil(sending::isFinishing);
        }
        RecyclerView messages = teamChat.findViewById(R.id.message_list);
        assertEquals(2, views(messages, ImageView.class, R.id.message_item_thumb).size());
        List<Integer> widths = new ArrayList<>();
        // Only image attachments are measured, by decoding the file at their local path.
        for (IMMessage m : ((BaseQuickAdapter<IMMessage, ?>) messages.getAdapter()).getData()) {
            if (m.getAttachment() instanceof ImageAttachment) widths.add(BitmapFactory.decodeFile(((ImageAttachment) m.getAttachment()).getPath()).getWidth());
        }
        assertEquals(Arrays.asList(4, 6), widths);
    }

    /**
     * Builds the collection picker from the intent the chat started for a result and waits until
     * it lists the three collections kept by its only caller.
     */
    private MyCollectionActivity sendScreen(Activity chat) {
        Intent intent = shadowOf(chat).getNextStartedActivityForResult().intent;
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.collect_list);
        waitUntil(() -> list.getCount() == 3);
        return screen;
    }

    /**
     * Builds the contact selector from the intent started for a result, checks its title, and
     * picks the row whose text equals name; the scan expects name to be listed. The selector's
     * result code and intent are then delivered back to from, and idling lets the forward run.
     */
    private void forward(UserCollectionActivity from, String title, String name) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        ContactSelectActivity selector = Robolectric.buildActivity(ContactSelectActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) selector.findViewById(R.id.contact_select_title)).getText().toString());
        ListView choices = selector.findViewById(R.id.contact_select_list);
        int position = 0;
        while (!name.equals(choices.getItemAtPosition(position).toString())) position++;
        choices.performItemClick(choices.getAdapter().getView(position, null, choices), position, position);
        selector.findViewById(R.id.contact_select_ok).performClick();
        shadowOf(from).receiveResult(intent, shadowOf(selector).getResultCode(), shadowOf(selector).getResultIntent());
        idle();
    }

    /**
     * Starts the one-to-one session and returns the chat screen that start opened.
     */
    private P2PMessageActivity chatWith(String account) {
        NimUIKit.startP2PSession(host, account);
        return open(P2PMessageActivity.class, host);
    }

    private TeamMessageActivity teamChat() {
        NimUIKit.startTeamSession(host, team);
        return open(TeamMessageActivity.class, host);
    }

    /**
     * Opens my collections and waits until the list either has an adapter or the empty view is
     * visible, so both a filled and an empty answer end the wait.
     */
    private UserCollectionActivity myCollections() {
        UserCollectionActivity.start(host);
        UserCollectionActivity screen = open(UserCollectionActivity.class, host);
        waitUntil(() -> ((ListView) screen.findViewById(R.id.collect_list)).getAdapter() != null
                || screen.findViewById(R.id.empty_collect).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Builds a fresh row view with no view to reuse; it is not attached to the list, but clicks on
     * it reach the listeners the adapter sets.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * A text collection (type 1) from b, as stored on the server.
     */
    private Map<String, Object> text(String text) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", 1);
        m.put("fromId", b.id);
        m.put("text", text);
        return m;
    }

    /**
     * A picture collection (type 3) from c: a side by side blank PNG, Base64 encoded without line
     * breaks, so its decoded width later equals side.
     */
    private Map<String, Object> picture(int side) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Map<String, Object> m = new HashMap<>();
        m.put("type", 3);
        m.put("fromId", c.id);
        m.put("picture", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
        return m;
    }

    /** Kept on the server as the chat's "收藏" keeps it. */
    private void keep(Map<String, Object> item) throws Exception {
        // Sent with me's header; any answer code other than 200 fails the test.
        assertEquals(200, RetrofitUtils.getInstance().getUserService().addCollection(me.header(), item).execute().body().getCode());
    }
}
