/*
 * Base for IM tests run under Robolectric. Each test starts with an empty cloud. The helpers
 * register accounts, log in and wait on futures by idling the main looper once, then assert the
 * captured result code.
 */
package im.weimo.app.api;

import android.os.Looper;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Accounts "a", "b", ... registered in the IM cloud with token "t-a", ..., name "name a", ... */
@RunWith(RobolectricTestRunner.class)
public abstract class ImTestBase {

    @Before
    public void resetCloud() {
        NimCloud.reset();
    }

    /**
     * Each token and name is built from the account, so login(x) can rebuild the token that
     * register gave.
     */
    static void register(String... accounts) {
        for (String a : accounts) NimCloud.register(a, "t-" + a, "name " + a, "");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void login(String account) {
        Res<LoginInfo> r = new Res<>();
        NimUIKit.login(new LoginInfo(account, "t-" + account), r);
        idle();
        assertEquals(200, r.code);
    }

    /**
     * One idle runs the future's callback; asserts code 200 and returns the success value.
     */
    static <T> T ok(InvocationFuture<T> future) {
        Res<T> r = new Res<>();
        future.setCallback(r);
        idle();
        assertEquals(200, r.code);
        return r.result;
    }

    /**
     * Captures a callback's outcome: -1 means no callback yet, 200 success, 1000 an exception, and
     * any other value the failure code.
     */
    static class Res<T> implements RequestCallback<T> {
        int code = -1;
        T result;

        @Override
        public void onSuccess(T param) {
            code = 200;
            result = param;
        }

        @Override
        public void onFailed(int c) {
            code = c;
        }

        @Override
        public void onException(Throwable exception) {
            code = 1000;
        }
    }
}
