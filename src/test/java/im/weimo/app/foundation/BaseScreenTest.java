package im.weimo.app.foundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dl.common.base.BaseActivity;
import com.dl.common.base.BaseFragment;
import com.dl.common.bean.MsgEvent;
import com.dl.common.manager.AppManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import im.weimo.app.R;

/** The base screen and fragment: layout, views and init in order; navigation; closing all screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {

    public static class Screen extends BaseActivity {
        View titleSeenInInit;

        @Override
        public int getContentViewId() {
            return R.layout.layout_title_content_2btn;
        }

        @Override
        public void init(Bundle savedInstanceState) {
            titleSeenInInit = findViewById(R.id.title);
        }

        BGASwipeBackHelper nav() {
            return mSwipeBackHelper;
        }
    }

    public static class Home extends Screen {
    }

    public static class Page extends BaseFragment {
        View viewSeenInInit;
        String event;

        @Override
        public int getLayoutRes() {
            return R.layout.layout_title_content_btn;
        }

        @Override
        public void initView() {
            viewSeenInInit = getView().findViewById(R.id.confirm);
        }

        @Override
        public void onEvent(MsgEvent e) {
            event = e.msg;
        }

        Activity host() {
            return mActivity;
        }
    }

    @Test
    public void initRunsOnTheLaidOutScreenAndForwardBackwardNavigate() {
        Screen s = Robolectric.buildActivity(Screen.class).setup().get();
        assertNotNull(s.titleSeenInInit);

        ShadowActivity shadow = shadowOf(s);
        s.nav().forward(new Intent(s, Home.class));
        assertEquals(Home.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(R.anim.sbl_forward_enter, shadow.getPendingTransitionEnterAnimationResourceId());
        assertFalse(s.isFinishing());

        s.nav().backwardAndFinish(Home.class);
        assertEquals(Home.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals(android.R.anim.slide_in_left, shadow.getPendingTransitionEnterAnimationResourceId());
        assertTrue(s.isFinishing());
    }

    @Test
    public void closingAllScreensCanSpareTheHome() {
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        ActivityController<Screen> a = Robolectric.buildActivity(Screen.class).setup();
        ActivityController<Screen> b = Robolectric.buildActivity(Screen.class).setup();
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

    @Test
    public void fragmentInitsOnItsBoundViewWithTheHostAndGetsEvents() {
        Screen host = Robolectric.buildActivity(Screen.class).setup().get();
        Page page = new Page();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        assertNotNull(page.viewSeenInInit);
        assertSame(host, page.host());
        EventBus.getDefault().post(new MsgEvent(1, "支付密码已修改"));
        assertEquals("支付密码已修改", page.event);
        host.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        EventBus.getDefault().post(new MsgEvent(2, "gone"));
        assertEquals("支付密码已修改", page.event);
    }
}
