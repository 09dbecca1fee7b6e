/*
 * Tests the personal card screen, which is opened with an account id in the account extra. It
 * covers a request to oneself and a request to another user with a typed message, which the
 * receiver then sees on the new-friends list. It also covers the controls shown for a friend
 * (blacklist, mute, pin, alias, chat, team creation, delete), a profile registered only in the IM
 * cloud, and saving the avatar by long press. Each test logs in first, because the card compares
 * the shown account with the logged-in one.
 */
package im.weimo.app.contacts;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.activity.home.NewFriendActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.session.activity.P2PMessageActivity;
import im.weimo.app.common.CommonUtil;
import im.weimo.app.contact.activity.AliasAltActivity;
import im.weimo.app.contact.activity.PersonalCardActivity;

import static im.weimo.app.TestBackend.click;
import static im.weimo.app.TestBackend.clickDialog;
import static im.weimo.app.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A person's card: friend request with a message, the friend settings, deleting, saving the avatar. */
public class PersonalCardTest extends ContactsTestBase {

    /**
     * Also used by ReportTest; builds the card through the full lifecycle for the given account.
     */
    static PersonalCardActivity card(Account of) {
        return start(PersonalCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalCardActivity.class)
                .putExtra("account", of.id));
    }

    @Test
    public void requestWithMessage() {
        Account a = user("阿明"), c = user("Carl");
        login(a);
        PersonalCardActivity own = card(a);
        // On one's own card the request still goes through the dialog, but it ends in a toast
        // refusing a self-add.
        click(own.getWindow().getDecorView(), R.id.add_buddy);
        clickDialog("发送");
        assertEquals("不能加自己为好友", ShadowToast.getTextOfLatestToast());

        PersonalCardActivity screen = card(c);
        View root = screen.getWindow().getDecorView();
        assertEquals("Carl", text(root, R.id.alias_name_title));
        // A non-friend's card hides the chat button.
        assertEquals(View.GONE, root.findViewById(R.id.begin_chat).getVisibility());
        click(root, R.id.add_buddy);
        // find with null text returns the first EditText in the dialog, which holds the request
        // message.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), null).setText("我是阿明");
        clickDialog("发送");
        assertEquals("已发送好友申请", ShadowToast.getTextOfLatestToast());

        login(c);
        NewFriendActivity requests = start(NewFriendActivity.class, null);
        android.widget.ListView list = requests.findViewById(R.id.message_list);
        // The receiver's row shows the typed message instead of the default text.
        assertEquals("我是阿明", text(list.getAdapter().getView(0, null, list), R.id.content));
    }

    @Test
    public void friendSettingsAndDelete() {
        Account a = user("阿明"), b = user("Bob");
        // befriend logs in b and then a, so the card is viewed by a, with b as a friend.
        befriend(b, a);
        PersonalCardActivity screen = card(b);
        View root = screen.getWindow().getDecorView();
        // On a friend's card the add button is hidden and the more menu is shown.
        assertEquals(View.GONE, root.findViewById(R.id.add_buddy).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.add_menu).getVisibility());

        click(root, R.id.add_black_toggle);
        assertEquals("加入黑名单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(friends().isInBlackList(b.id));
        // The second click on the toggle takes b back off the blacklist.
        click(root, R.id.add_black_toggle);
        assertFalse(friends().isInBlackList(b.id));

        click(root, R.id.no_notify);
        assertEquals("开启消息免打扰成功", ShadowToast.getTextOfLatestToast());
        assertFalse(friends().isNeedMessageNotify(b.id));

        click(root, R.id.top_msg_toggle);
        // Pinning is stored as tag bit 1 on the recent contact for b.
        assertTrue(CommonUtil.isTagSet(NIMClient.getService(MsgService.class).queryRecentContact(b.id, SessionTypeEnum.P2P), 1L));

        click(root, R.id.alias);
        AliasAltActivity alias = next(screen, AliasAltActivity.class);
        alias.<EditText>findViewById(R.id.alias_input).setText("老B");
        click(alias.getWindow().getDecorView(), R.id.save_alias);
        // Saving the alias updates the card that is still open: the alias becomes the title and
        // the nickname moves into the brackets.
        assertEquals("老B", text(root, R.id.alias_name_title));
        assertEquals("(昵称：Bob)", text(root, R.id.user_nick));

        click(root, R.id.begin_chat);
        assertEquals(b.id, next(screen, P2PMessageActivity.class).getIntent().getStringExtra("account"));
        click(root, R.id.add_menu);
        clickDialog("创建群聊+");
        // The new team holds the two users.
        assertEquals(2, NimUIKit.getTeamProvider().getAllTeams().get(0).getMemberCount());
        click(root, R.id.add_menu);
        clickDialog("删除好友");
        clickDialog("确认");
        assertEquals("删除好友成功", ShadowToast.getTextOfLatestToast());
        // A successful delete finishes the card.
        assertTrue(screen.isFinishing());
        assertFalse(friends().isMyFriend(b.id));
    }

    @Test
    public void profileWithoutBirthday() {
        Account a = user("阿明");
        // Registered only in the IM cloud, with no backend account. The expected line has 未知 in
        // its first two places and 170cm as the height.
        NimCloud.register("xiaobai", "t1", "小白", "");
        login(a);
        PersonalCardActivity screen = start(PersonalCardActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalCardActivity.class)
                .putExtra("account", "xiaobai"));
        assertEquals("未知 · 未知 · 170cm", text(screen.getWindow().getDecorView(), R.id.sex_birth_height));
    }

    @Test
    public void longPressSavesAvatar() throws Exception {
        Account a = user("阿明"), b = user("Bob");
        TestBackend.setAvatar(b);
        login(a);
        PersonalCardActivity screen = card(b);
        click(screen.getWindow().getDecorView(), R.id.user_head_image);
        ViewGroup content = screen.findViewById(android.R.id.content);
        // The avatar viewer is the last child added to the content frame, and its first child is
        // taken as the pager.
        ViewGroup pager = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        // Measuring the pager lets it create its first page before the long press.
        pager.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pager.getChildAt(0).performLongClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Exactly one file is saved in the public pictures folder, and its name starts with img_.
        String[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].startsWith("img_"));
    }
}
