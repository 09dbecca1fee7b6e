// The start command (README, `mvn -Pstart test`): plays the device, running the app under Robolectric against the stand-in server.
package im.weimo.server;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.activity.home.SplashActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in server and the app (Robolectric has created the Application), launches the
 * launcher screen, lets the splash and the start decide, and prints what the first screen shows.
 * With -Dphone=... -Dpassword=... it registers that user on the fresh server through the app's
 * own services, logs in on the login screen and prints the home screen. What lies off the screen
 * (e.g. the pages beside the one shown) is left out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestBackend.start();
        String phone = System.getProperty("phone", "");
        String password = System.getProperty("password", "");
        boolean login = !phone.isEmpty() && !phone.startsWith("$") && !password.isEmpty() && !password.startsWith("$");
        if (login) {
            TestBackend.register(phone, password);
        }
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity screen = follow();
        print(screen);
        if (login) {
            ((TextView) screen.findViewById(R.id.user_name_input)).setText(phone);
            ((TextView) screen.findViewById(R.id.user_pwd_input)).setText(password);
            screen.findViewById(R.id.btn_land).performClick();
            print(follow());
        }
        TestBackend.stop();
    }

    /** Runs the app while the server answers, until the next screen opens; that screen, running. */
    private static Activity follow() throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return a;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no screen opened");
    }

    private static void print(Activity screen) {
        StringBuilder out = new StringBuilder("\n===== " + screen.getClass().getSimpleName() + " =====\n");
        texts(screen.getWindow().getDecorView(), out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            out.append("-- dialog --\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        System.out.println(out);
    }

    /** The texts a user sees, top to bottom; an empty input shows its hint in brackets. */
    private static void texts(View v, StringBuilder out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String s = t.getText().toString();
            if (s.isEmpty() && t instanceof EditText && t.getHint() != null) {
                s = "[" + t.getHint() + "]";
            }
            if (!s.trim().isEmpty()) {
                out.append(s).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
