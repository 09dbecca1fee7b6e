/*
 * Exercises the app's custom widgets and helpers inside a bare Robolectric activity. Each test
 * attaches views to its content frame through add, and drives them with text, clicks, touches or
 * looper time. Listener callbacks are appended to the events list, and the test then compares that
 * list as a whole, so order and count both matter. The tests cover button enabling, switch and
 * password callbacks, search filtering, the letter side bar, the menu dialog, click debouncing,
 * location delivery and toasts.
 */
package im.weimo.app.foundation;

import static im.weimo.app.TestBackend.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.dl.common.manager.ClickManager;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.widgets.MySearchView;
import com.example.qlibrary.widgets.PwdViewWithBorder;
import com.example.qlibrary.widgets.SideBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.ui.dialog.MenuDialog;
import im.weimo.app.common.ui.widget.SwitchButton;
import im.weimo.app.location.helper.NimLocationManager;
import im.weimo.app.spanable.ColorFilterTextWatcher;

/** The widget and dialog rules the screens rely on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {
    /**
     * A fresh bare activity for each test, whose content frame hosts the views under test.
     */
    private Activity activity;
    /**
     * The callback log; every listener appends one string per event.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Attaches the view to the activity's content frame and returns it with its own type, so a
     * test can build and add it in one step.
     */
    private <T extends View> T add(T view) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        return view;
    }

    @Test
    public void filledFieldEnablesItsButton() {
        EditText field = add(new EditText(activity));
        Button next = add(new Button(activity));
        // The watcher enables next while the field holds text and disables it when the field is
        // empty.
        field.addTextChangedListener(new ColorFilterTextWatcher(activity, next));
        field.setText("a");
        assertTrue(next.isEnabled());
        field.setText("");
        assertFalse(next.isEnabled());
    }

    @Test
    public void switchTellsOnlyUserTaps() {
        SwitchButton sw = add(new SwitchButton(activity, null));
        sw.setOnChangedListener((v, on) -> events.add("changed " + on));
        // setCheck changes the state silently. Only performClick, which toggles from on to off
        // here, reaches the listener.
        sw.setCheck(true);
        assertTrue(events.isEmpty());
        sw.performClick();
        assertEquals(Arrays.asList("changed false"), events);
    }

    @Test
    public void payPasswordIsHandedOnWhenSixDigitsAreIn() {
        PwdViewWithBorder pwd = add(new PwdViewWithBorder(activity, null));
        pwd.setInputFinishListener(events::add);
        // Five digits fire nothing, and the sixth fires once with 123456. A seventh append brings
        // no second event.
        pwd.setText("12345");
        assertTrue(events.isEmpty());
        pwd.append("6");
        pwd.append("7");
        assertEquals(Arrays.asList("123456"), events);
        pwd.setPassWord("");
        assertEquals(0, pwd.length());
    }

    @Test
    public void searchNarrowsTheSharedListAndAnEmptyKeywordRestoresIt() {
        List<String> names = new ArrayList<>(Arrays.asList("张三", "李四", "张飞"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names);
        MySearchView<String> search = add(new MySearchView<>(activity, null));
        // The view filters the very list it is given: the listener builds results from the data,
        // and the view writes them back into names, which the adapter also holds. An empty keyword
        // puts the full list back.
        search.setDatas(names);
        search.setAdapter(adapter);
        search.setSearchDataListener((datas, results, keyword) -> {
            for (String n : datas) if (n.contains(keyword)) results.add(n);
            return results;
        });
        // The search input is the view's first child.
        EditText input = (EditText) search.getChildAt(0);
        input.setText("张");
        assertEquals(Arrays.asList("张三", "张飞"), names);
        assertEquals(2, adapter.getCount());
        input.setText("");
        assertEquals(Arrays.asList("张三", "李四", "张飞"), names);
    }

    @Test
    public void sideBarSelectsChangesAndReleasesLetters() {
        SideBarView bar = add(new SideBarView(activity, null));
        // With 27 rows in 270 px each row is 10 px, so y 5 and y 8 both fall on A and y 265 falls
        // on the last row, #.
        bar.layout(0, 0, 20, 270); // 27 letters, 10 px each: A..Z then #
        bar.setOnLetterSelectListen(new SideBarView.LetterSelectListener() {
            public void onLetterSelected(String l) { events.add("select " + l); }
            public void onLetterChanged(String l) { events.add("change " + l); }
            public void onLetterReleased(String l) { events.add("release " + l); }
        });
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 8, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 265, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 265, 0));
        // Down selects A, and the move to y 8 stays on A, so it fires nothing. Moving onto # fires
        // a change, and up releases the letter under the finger.
        assertEquals(Arrays.asList("select A", "change #", "release #"), events);
    }

    @Test
    public void menuDialogMovesTheCheckAndPutsItBackWhenRefused() {
        // Item 0 starts checked. Each tap is passed to the listener, and a tap moves the check
        // mark, shown as the text plus two spaces and ✓. A tap on item 2 leaves the mark where it
        // is, and undoLastSelect returns it to the item it was on before the last move.
        MenuDialog menu = new MenuDialog(activity, Arrays.asList("所有人", "管理员", "取消"), 0, 2, events::add);
        menu.show();
        View root = menu.getWindow().getDecorView();
        assertNotNull(find(root, "所有人  ✓"));
        find(root, "管理员").performClick();
        assertNotNull(find(root, "管理员  ✓"));
        find(root, "取消").performClick();
        assertNotNull(find(root, "管理员  ✓"));
        menu.undoLastSelect();
        assertNotNull(find(root, "所有人  ✓"));
        assertEquals(Arrays.asList("管理员", "取消"), events);
        assertEquals(menu, ShadowDialog.getLatestDialog());
    }

    @Test
    public void singleClickIgnoresASecondClickWithinASecond() {
        Button b = add(new Button(activity));
        // A second tap right after the first is dropped; after 1100 ms of looper time a tap counts
        // again.
        ClickManager.getInstance().singleClick(b, () -> events.add("click"));
        b.performClick();
        b.performClick();
        assertEquals(1, events.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        b.performClick();
        assertEquals(2, events.size());
    }

    @Test
    public void locationFixesReachTheListenerOnceAndErrorsDoNot() {
        AMapLocationClient client = new AMapLocationClient(activity);
        // The location manager is set as the client's listener and wraps the callback, so only a
        // successful fix reaches the callback.
        client.setLocationListener(new NimLocationManager(activity, l -> events.add(l.getLatitude() + "," + l.getLongitude())));
        AMapLocationClientOption once = new AMapLocationClientOption();
        once.setOnceLocation(true);
        client.setLocationOption(once);
        client.startLocation(); // nothing known yet: an error, not handed on
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        // With the once-only option the first fix is handed on, and the second simulated fix
        // brings no further event.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("31.23,121.47"), events);
    }

    @Test
    public void toastsFromAWorkerThreadShowOnTheMainThreadAndNullShowsNothing() throws Exception {
        // The toast is requested off the main thread, so it appears only after the main looper is
        // idled.
        Thread worker = new Thread(() -> ToastHelper.showToast(activity, "网络错误"));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        ToastUtil.warn(null);
        ToastHelper.showToast(activity, (String) null);
        // Both null calls show nothing, so the count stays at the single worker toast.
        assertEquals(1, ShadowToast.shownToastCount());
        ToastUtil.warn("请输入金额");
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
    }
}
