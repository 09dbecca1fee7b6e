package im.weimo.app.api;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

import im.weimo.app.api.model.contact.ContactChangedObserver;
import im.weimo.app.business.uinfo.UserInfoHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ImContactTest extends ImTestBase {
    private final List<String> events = new ArrayList<>();
    private final ContactChangedObserver observer = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            events.add("added " + accounts);
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            events.add("deleted " + accounts);
        }

        @Override
        public void onAddUserToBlackList(List<String> accounts) {
            events.add("black " + accounts);
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> accounts) {
            events.add("unblack " + accounts);
        }
    };

    private static FriendService friends() {
        return NIMClient.getService(FriendService.class);
    }

    private static void request(String from, String to) {
        login(from);
        ok(friends().addFriend(new AddFriendData(to, VerifyType.VERIFY_REQUEST, "添加我为好友吧")));
        assertFalse(friends().isMyFriend(to));
    }

    @Test
    public void acceptedFriendRequestMakesBothFriends() {
        register("a", "b");
        request("a", "b");
        login("b");
        NimUIKit.getContactChangedObservable().registerObserver(observer, true);
        NimUIKit.getContactChangedObservable().registerObserver(observer, true);
        SystemMessage received = NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 10).get(0);
        assertEquals("a", received.getFromAccount());
        assertEquals("添加我为好友吧", received.getContent());

        ok(friends().ackAddFriendRequest("a", true));

        assertEquals(Collections.singletonList("added [a]"), events);
        assertEquals(1, NimUIKit.getContactProvider().getMyFriendsCount());
        login("a");
        assertTrue(friends().isMyFriend("b"));
        assertEquals(1, NimUIKit.getContactProvider().getMyFriendsCount());
    }

    @Test
    public void rejectedRequestMakesNoFriendsAndIsAnsweredOnce() {
        register("a", "b");
        request("a", "b");
        login("b");
        ok(friends().ackAddFriendRequest("a", false));
        assertEquals(404, code(friends().ackAddFriendRequest("a", true)));
        assertEquals(0, NimUIKit.getContactProvider().getMyFriendsCount());
        login("a");
        assertFalse(friends().isMyFriend("b"));
    }

    @Test
    public void aliasComesBackWithTheFriendUnlessDeletedWithIt() {
        register("a", "b");
        login("a");
        AddFriendData direct = new AddFriendData("b", VerifyType.DIRECT_ADD, null);
        ok(friends().addFriend(direct));
        ok(friends().updateFriendFields("b", Collections.<FriendFieldEnum, Object>singletonMap(FriendFieldEnum.ALIAS, "老王")));
        assertEquals("老王", UserInfoHelper.getUserName("b"));

        ok(friends().deleteFriend("b", false));
        assertEquals("name b", UserInfoHelper.getUserName("b"));
        ok(friends().addFriend(direct));
        assertEquals("老王", NimUIKit.getContactProvider().getAlias("b"));

        ok(friends().deleteFriend("b", true));
        ok(friends().addFriend(direct));
        assertEquals("name b", UserInfoHelper.getUserName("b"));
    }

    @Test
    public void blacklistIsKeptPerAccountAndReported() {
        register("a", "b");
        login("b");
        NimUIKit.getContactChangedObservable().registerObserver(observer, true);
        ok(friends().addToBlackList("a"));
        ok(friends().removeFromBlackList("a"));
        NimUIKit.getContactChangedObservable().registerObserver(observer, false);
        ok(friends().addToBlackList("a"));

        assertEquals(Arrays.asList("black [a]", "unblack [a]"), events);
        assertTrue(friends().isInBlackList("a"));
        login("a");
        assertFalse(friends().isInBlackList("b"));
    }
}
