package im.weimo.app.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.qlibrary.utils.SPUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.retrofit.RetrofitUtils;

import static im.weimo.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: the server per class, a logged-in user, and going through screens as a user does. */
abstract class Screens {

    @BeforeClass
    public static void startServer() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopServer() {
        TestBackend.stop();
    }

    /** Registers the user and stores what logging in stores for the screens. */
    static TestBackend.Account logIn(String phone, String password) {
        TestBackend.Account a = TestBackend.register(phone, password);
        SPUtils.putStringValue("user_info", "loginToken", a.loginToken);
        SPUtils.putStringValue("user_info", "userid", a.id);
        SPUtils.putStringValue("user_info", "user_phone", phone);
        SPUtils.putIntValue("user_info", "user_pwd", 1);
        return a;
    }

    static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks the view, then opens the screen that click started, which must be of the given class. */
    static <T extends Activity> T open(Activity from, View clicked, Class<T> screen) {
        clicked.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        return open(from, from.findViewById(id), screen);
    }

    /** The wizard step on show. */
    static View step(FragmentActivity wizard) {
        int page = ((ViewPager) wizard.findViewById(R.id.nvp)).getCurrentItem();
        return wizard.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.nvp + ":" + page).getView();
    }

    static int page(Activity wizard) {
        return ((ViewPager) wizard.findViewById(R.id.nvp)).getCurrentItem();
    }

    static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The server's answer code to a password login. */
    static int login(String phone, String password) {
        Map<String, Object> m = new HashMap<>();
        m.put("type", 4);
        m.put("token", phone + ":" + password);
        return TestBackend.await(RetrofitUtils.getInstance().getLoginService().newLogin(m)).body().getCode();
    }
}
