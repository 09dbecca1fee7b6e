/*
 * Checks, under Robolectric, that the shared screen manager can finish every open screen except
 * one named class, and can then finish that one too. Three screens are started: the two plain ones
 * close on the first call, and the home screen only on the second.
 */
package im.weimo.app.foundation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.dl.common.base.BaseActivity;
import com.dl.common.manager.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import im.weimo.app.R;

/** The base screen: closing all screens, or all but the home. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    /**
     * A minimal concrete screen: it supplies a layout and does nothing in init, so only the base
     * class's own behaviour is exercised.
     */
    public static class Screen extends BaseActivity {
        @Override
        public int getContentViewId() {
            return R.layout.layout_title_content_2btn;
        }

        @Override
        public void init(Bundle savedInstanceState) {
        }
    }

    public static class Home extends Screen {
    }

    @Test
    public void closingAllScreensCanSpareTheHome() {
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        ActivityController<Screen> a = Robolectric.buildActivity(Screen.class).setup();
        ActivityController<Screen> b = Robolectric.buildActivity(Screen.class).setup();
        // The string matches the simple name of the Home subclass, and that screen is the one left
        // running.
        AppManager.getInstance().finishAllActivityNoWith("Home");
        assertTrue(a.get().isFinishing());
        assertTrue(b.get().isFinishing());
        assertFalse(home.get().isFinishing());
        a.destroy();
        b.destroy();
        AppManager.getInstance().finishAllActivity();
        assertTrue(home.get().isFinishing());
        home.destroy();
    }
}
