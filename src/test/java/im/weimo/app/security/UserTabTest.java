/*
 * Hosts the user tab fragment in a bare FragmentActivity and checks that its real-name label
 * switches from unverified to verified once the check succeeds and the host resumes. It then
 * checks that each of the tab's five rows starts the screen it leads to.
 */
package im.weimo.app.security;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import im.weimo.app.R;
import im.weimo.app.activity.home.UserCollectionActivity;
import im.weimo.app.activity.pay.MoneyPackageActivity;
import im.weimo.app.activity.secure.TrueNameAuthActivity;
import im.weimo.app.activity.setting.AccountSecActivity;
import im.weimo.app.activity.setting.SettingActivity;
import im.weimo.app.activity.setting.UserCenterActivity;
import im.weimo.app.fragment.home.UserFragment;

import static im.weimo.app.TestBackend.click;
import static im.weimo.app.TestBackend.text;
import static im.weimo.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Extends Screens for the per-class server and the logIn, open and type helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest extends Screens {

    @Test
    public void theTabShowsTheRealNameStatusAndLeadsToEachScreen() throws Exception {
        logIn("13900000009", "pw");
        // A plain FragmentActivity is enough, because the fragment only needs android.R.id.content
        // as its container.
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        UserFragment tab = new UserFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        View root = tab.getView();
        waitUntil(() -> "未认证".equals(text(root, R.id.tv_auth)) && "用户0009".equals(text(root, R.id.tv_user_name)));

        // Clicks from the fragment start activities through its host, so the host is what open
        // inspects.
        TrueNameAuthActivity auth = open(home.get(), root.findViewById(R.id.rl_auth), TrueNameAuthActivity.class);
        type(auth.getWindow().getDecorView(), R.id.true_name, "王五");
        type(auth.getWindow().getDecorView(), R.id.true_num, "110101199003071234");
        click(auth.getWindow().getDecorView(), R.id.btn_auth);
        waitForToast("认证成功");
        // Pausing and resuming the host is what gets the tab to refresh its label; waitUntil
        // covers the reload finishing later.
        home.pause().resume();
        waitUntil(() -> "已认证".equals(text(root, R.id.tv_auth)));

        // Parallel arrays: index i pairs a row with the screen it must start.
        int[] rows = {R.id.rl_user_info, R.id.rl_sec, R.id.rl_money, R.id.rl_pinglun_collect, R.id.rl_setting};
        Class<?>[] screens = {UserCenterActivity.class, AccountSecActivity.class, MoneyPackageActivity.class,
                UserCollectionActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(root, rows[i]);
            // Only the started intent's class is checked, with no screen built. Each
            // getNextStartedActivity call consumes one intent, so rows are matched in order.
            assertEquals(screens[i].getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
