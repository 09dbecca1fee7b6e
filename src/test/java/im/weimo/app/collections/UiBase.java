/*
 * A JUnit base for screen tests: one test backend is started before a subclass's first test and
 * stopped after its last, and the IM cloud is reset before each test. Users are registered with
 * phone numbers made from a counter, logged in, and given a started host activity. The view
 * helpers then click a view by its text, or collect the shown views of a laid-out tree by class
 * and id.
 */
package im.weimo.app.collections;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nimlib.sdk.NimCloud;

import im.weimo.app.TestBackend;
import im.weimo.app.TestBackend.Account;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static im.weimo.app.TestBackend.find;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Server per class, IM cloud reset per test; helpers to drive screens. */
public abstract class UiBase {
    /**
     * Counts registrations across the whole run, so each call to user gets the next four-digit
     * suffix. It is never reset, so a later test class continues from where an earlier one
     * stopped, and past 9999 users the format grows to five digits.
     */
    private static int phones;
    Activity host;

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
        // The counter is incremented before use, so the first user gets suffix 0001 and the second
        // 0002, and every user has the same password.
        return TestBackend.register("1390013" + String.format("%04d", ++phones), "abc123", nickname);
    }

    /** Logged in as the login screen leaves it: server token in SP, IM session open, DataCache account. */
    void login(Account a) {
        TestBackend.logIn(a);
        // The host is built through the full Robolectric lifecycle only after the login, so it
        // starts with the session in place; a later login replaces it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    static void idle() {
        // Runs the tasks queued on the main looper, so posted callbacks land before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View root, String text) {
        View v = find(root, text);
        // The text is the assertion message, so a failure names the label that wasn't found.
        assertTrue(text, v != null);
        v.performClick();
    }

    /** The views of the laid-out tree with the id and class. */
    static <V extends View> List<V> views(View root, Class<V> type, int id) {
        // Measures and lays out at a fixed 480 by 6000 pixels before searching, so that lists
        // built from adapters have laid out their rows; the tall height leaves room for long
        // lists.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 6000);
        List<V> out = new ArrayList<>();
        collect(root, type, id, out);
        return out;
    }

    private static <V extends View> void collect(View v, Class<V> type, int id, List<V> out) {
        // A match needs the class, the id and being shown, so gone or invisible views and views
        // under a hidden parent are skipped. Children are still searched after a match, depth
        // first.
        if (type.isInstance(v) && v.getId() == id && v.isShown()) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), type, id, out);
    }

    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // Texts come in depth-first tree order, which for a list follows its row order.
        for (TextView t : views(root, TextView.class, id)) out.add(t.getText().toString());
        return out;
    }
}
