/*
 * Robolectric tests open screens outside the chat: the address book's "动态" people lists, which
 * page through server results near a simulated device location, then the card a row opens, a
 * titled pager page and shell screens with back buttons. Fragments are hosted in bare
 * FragmentActivity instances and found among their parent's child fragments by type with page.
 * Locations are stored on the server beforehand through at.
 */
package im.weimo.app.collections;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.activity.home.HesQzoneActivity;
import im.weimo.app.activity.home.MyMessageActivity;
import im.weimo.app.activity.home.MyQzoneActivity;
import im.weimo.app.adapter.BvpAdapter;
import im.weimo.app.contact.activity.PersonalCardActivity;
import im.weimo.app.fragment.contact.ContactTwoFragment;
import im.weimo.app.fragment.findfriend.NewHomeTownFragment;
import im.weimo.app.fragment.findfriend.NewMomentFragment;
import im.weimo.app.fragment.findfriend.NewNearbyFragment;
import im.weimo.app.fragment.flagship.MerchantFragment;
import im.weimo.app.fragment.flagship.ShipUserFragment;
import im.weimo.app.fragment.home.WeiMoContactFragment;
import im.weimo.app.fragment.home.WeiMoFragment;
import im.weimo.app.fragment.weimo.WeiMoQZoneFragment;
import im.weimo.app.retrofit.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static im.weimo.app.TestBackend.open;
import static im.weimo.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The people lists of the address book's "动态" page, the shell screens and a titled pager. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends UiBase {

    @Test
    public void peopleListsPageWithTheDevicesLocationAndARowOpensTheCard() throws Exception {
        Account me = user("小明");
        Account nearest = null;
        // Eleven users lie along latitudes 31.23 + 0.05·i (about 31.28 for i = 1), so 近1 is the
        // nearest to the device fix at 31.23,121.47; one more user lies far away.
        for (int i = 1; i <= 11; i++) {
            Account a = user("近" + i);
            at(a, (31.23 + 0.05 * i) + ",121.47");
            if (i == 1) nearest = a;
        }
        at(user("远方"), "39.90,116.40");
        login(me);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) host.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeiMoContactFragment book = new WeiMoContactFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, book).commitNow();
        idle();
        click(book.getView(), "动态");
        idle();
        ContactTwoFragment two = (ContactTwoFragment) page(book, ContactTwoFragment.class);
        List<Class<?>> pages = Arrays.asList(NewMomentFragment.class, NewHomeTownFragment.class, NewNearbyFragment.class);
        String[] tabs = {"最新", "同乡", "附近"};
        // Expected totals per tab after two pages, the first of which shows 10 names.
        int[] everyone = {12, 11, 12};
        XRecyclerView list = null;
        for (int i = 0; i < 3; i++) {
            click(two.getView(), tabs[i]);
            idle();
            // The page's first load is handled before the refresh, or its answer would add to the next offset.
            TestBackend.settle();
            list = page(two, pages.get(i)).getView().findViewById(R.id.x_recycler_moment);
            XRecyclerView shown = list;
            // A one element array lets the anonymous observer count data changes that the lambdas
            // then read.
            int[] pagesShown = {0};
            list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    pagesShown[0]++;
                }
            });
            list.refresh();
            // Advances the main looper clock by a second, so delayed work posted by the refresh
            // can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitUntil(() -> pagesShown[0] >= 1 && names(shown).size() == 10);
            TestBackend.settle();
            int before = pagesShown[0];
            // The second page must grow the list to the tab's total, e.g. 10 to 12 on 最新.
            list.loadMore();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            int total = everyone[i];
            waitUntil(() -> pagesShown[0] > before && names(shown).size() == total);
        }
        // After the loop list is the 附近 page, whose first row must be the nearest user.
        assertEquals("近1", names(list).get(0));

        views(list, View.class, R.id.layout_blind_date).get(0).performClick();
        // The card must receive 近1's id as its "account" extra and later show that name.
        PersonalCardActivity card = open(PersonalCardActivity.class, activity);
        assertEquals(nearest.id, card.getIntent().getStringExtra("account"));
        waitUntil(() -> "近1".equals(((TextView) card.findViewById(R.id.alias_name_title)).getText().toString()));

        // 附近 loses its view while 最新 shows and builds it again on return: paging starts again from 0.
        click(two.getView(), "最新");
        idle();
        click(two.getView(), "附近");
        idle();
        TestBackend.settle();
        XRecyclerView again = page(two, NewNearbyFragment.class).getView().findViewById(R.id.x_recycler_moment);
        // With paging reset, the rebuilt page shows 10 names again, and one more page brings it
        // back to 12.
        assertEquals(10, names(again).size());
        again.loadMore();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestBackend.settle();
        assertEquals(12, names(again).size());
    }

    @Test
    public void aTitledPagerLaysOutItsPage() {
        FragmentActivity ship = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The pager gets the ship_vp id before the adapter is set.
        ViewPager pager = new ViewPager(ship);
        pager.setId(R.id.ship_vp);
        ship.setContentView(pager);
        Fragment user = new ShipUserFragment();
        pager.setAdapter(new BvpAdapter(ship.getSupportFragmentManager(), Arrays.asList("用户", "商家"), Arrays.asList(user, new MerchantFragment())));
        idle();
        views(pager, View.class, View.NO_ID);
        // The first page must be laid out at 480 px wide.
        assertEquals(480, user.getView().getWidth());
    }

    @Test
    public void shellScreensOpenAndGoBack() {
        // A plain activity replaces host, so these screens are started from it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        MyQzoneActivity.start(host);
        backs(open(MyQzoneActivity.class, host), R.id.iv_back);
        backs(Robolectric.buildActivity(MyMessageActivity.class).setup().get(), R.id.iv_back);
        HesQzoneActivity.start(host);
        backs(open(HesQzoneActivity.class, host), R.id.iv_back);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeiMoFragment weimo = new WeiMoFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, weimo).commitNow();
        // Choosing "动态" on the home fragment must leave its qzone page resumed.
        click(weimo.getView(), "动态");
        idle();
        assertTrue(page(weimo, WeiMoQZoneFragment.class).isResumed());
    }

    /**
     * Clicks the given back view and requires the screen to finish.
     */
    private static void backs(Activity screen, int back) {
        screen.findViewById(back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** The user's last location on the server, as the lists send it. */
    private static void at(Account a, String location) throws Exception {
        // Page offset 0 and type 1 go with the location; the answer must carry code 200.
        Map<String, Object> params = new HashMap<>();
        params.put("offset", "0");
        params.put("location", location);
        params.put("type", 1);
        assertEquals(200, RetrofitUtils.getInstance().getUserService().getDlindDate(a.header(), params).execute().body().getCode());
    }

    /**
     * Returns the first child fragment of the given type and fails with that type's name when
     * there is none.
     */
    private static Fragment page(Fragment two, Class<?> type) {
        for (Fragment f : two.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError(type.getName());
    }

    /**
     * Reads the name text of each row the list shows.
     */
    private static List<String> names(XRecyclerView list) {
        return texts(list, R.id.blind_user_name);
    }
}
