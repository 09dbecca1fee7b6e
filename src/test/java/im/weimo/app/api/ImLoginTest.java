package im.weimo.app.api;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import im.weimo.app.WeiMoApp;
import im.weimo.app.config.DataCache;
import im.weimo.app.config.preference.Preferences;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ImLoginTest extends ImTestBase {

    @Test
    public void loginGivesTheAccountOnlyWithTheIssuedToken() {
        register("a");
        Res<LoginInfo> wrong = new Res<>();
        Res<LoginInfo> unknown = new Res<>();
        NimUIKit.login(new LoginInfo("a", "stolen"), wrong);
        NimUIKit.login(new LoginInfo("nobody", "t-nobody"), unknown);
        idle();
        assertEquals(302, wrong.code);
        assertEquals(404, unknown.code);
        assertNull(NimUIKit.getAccount());

        login("a");
        assertEquals("a", NimUIKit.getAccount());
    }

    @Test
    public void kickOutEndsTheSessionAndTellsWhoKicked() {
        register("a", "b");
        login("a");
        ok(NIMClient.getService(FriendService.class).addFriend(new AddFriendData("b", VerifyType.DIRECT_ADD, null)));
        List<StatusCode> seen = new ArrayList<>();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(seen::add, true);

        NimCloud.kickOut("b", 16);
        NimCloud.kickOut("a", 16);
        idle();

        assertEquals(Collections.singletonList(StatusCode.KICKOUT), seen);
        assertEquals(16, NIMClient.getService(AuthService.class).getKickedClientType());
        assertEquals(0, NimUIKit.getContactProvider().getMyFriendsCount());
        login("a");
        assertEquals(1, NimUIKit.getContactProvider().getMyFriendsCount());
    }

    @Test
    public void savedLoginResumesAtStartUntilLogout() {
        register("a");
        login("a");
        Preferences.saveUserAccount("a");
        Preferences.saveUserToken("t-a");

        WeiMoApp.getInstance().onCreate();
        assertEquals("a", NimUIKit.getAccount());
        assertEquals("a", DataCache.getAccount());

        NimUIKit.logout();
        WeiMoApp.getInstance().onCreate();
        assertNull(NimUIKit.getAccount());
        assertNull(DataCache.getAccount());
    }
}
