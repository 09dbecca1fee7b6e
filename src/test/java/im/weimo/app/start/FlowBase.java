package im.weimo.app.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimCloud;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.activity.home.SplashActivity;
import im.weimo.app.activity.login.AccountLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The way in, screen by screen: the stand-in server per class, the IM cloud reset per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class FlowBase {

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
        TestBackend.serverBack();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Idles the main looper while the server answers, until the next screen is started; builds it. */
    static <T extends Activity> T next(Class<T> screen) throws InterruptedException {
        Intent intent = null;
        for (int i = 0; i < 3000 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) Thread.sleep(10);
        }
        assertNotNull("no screen started, wanted " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Gives the server time to answer, then checks that no screen was started. */
    static void staysPut() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Idles until a toast shows, and returns its text. */
    static String toast() {
        TestBackend.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        String text = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return text;
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A user's tap: earlier posted work (e.g. the click debounce) has run by then. */
    static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
    }

    /** Taps the view showing this text (e.g. a button of a dialog built in code). */
    static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The launcher's screen as a fresh start sees it: the splash shows, then the start decides. */
    static void launch(Intent intent) {
        try {
            java.lang.reflect.Field first = SplashActivity.class.getDeclaredField("firstEnter");
            first.setAccessible(true);
            first.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        Robolectric.buildActivity(SplashActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Logs in through the password screen; returns the home screen. */
    static <T extends Activity> T login(String phone, String password, Class<T> home) throws InterruptedException {
        AccountLoginActivity login = Robolectric.buildActivity(AccountLoginActivity.class).setup().get();
        type(login, R.id.user_name_input, phone);
        type(login, R.id.user_pwd_input, password);
        click(login, R.id.btn_land);
        return next(home);
    }
}
