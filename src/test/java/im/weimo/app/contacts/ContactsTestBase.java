package im.weimo.app.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import im.weimo.app.TestBackend;
import im.weimo.app.TestBackend.Account;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A fresh backend per class, a fresh IM cloud per test; users register and log in through the app's code. */
@RunWith(RobolectricTestRunner.class)
public abstract class ContactsTestBase {
    private static int phones;
    private static final java.util.Map<String, String> phoneOf = new java.util.HashMap<>();

    @BeforeClass
    public static void startServer() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    @Before
    public void resetCloud() {
        NimCloud.reset();
    }

    static Account user(String nickname) {
        String phone = String.format("1380013%04d", ++phones);
        Account a = TestBackend.register(phone, "pw123456", nickname);
        phoneOf.put(a.id, phone);
        return a;
    }

    static String phone(Account a) {
        return phoneOf.get(a.id);
    }

    /** As the login screen does: the server token in SP, then the IM login. */
    static void login(Account a) {
        TestBackend.logIn(a);
        SPUtils.putStringValue("user_info", "userid", a.id);
    }

    /** a and b become friends (b accepts a's request). */
    static void befriend(Account a, Account b) {
        login(a);
        friends().addFriend(new AddFriendData(b.id, VerifyType.VERIFY_REQUEST, "hi"));
        login(b);
        friends().ackAddFriendRequest(a.id, true);
        idle();
    }

    static FriendService friends() {
        return NIMClient.getService(FriendService.class);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The activity the given one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** The view showing this text, or with text null the first input box. */
    static TextView find(View v, String text) {
        if (text == null ? v instanceof EditText : v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }
}
