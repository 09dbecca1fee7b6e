/*
 * Checks that IM login through NimUIKit succeeds only with the token registered for the account,
 * and leaves no current account after failed attempts.
 */
package im.weimo.app.api;

import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Test;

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
        // A wrong token answers 302 and an unregistered account answers 404.
        assertEquals(302, wrong.code);
        assertEquals(404, unknown.code);
        assertNull(NimUIKit.getAccount());

        login("a");
        assertEquals("a", NimUIKit.getAccount());
    }
}
