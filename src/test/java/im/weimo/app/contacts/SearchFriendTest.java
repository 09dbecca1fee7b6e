/*
 * Tests the friend index screen, which lists the logged-in user's friends by letter, with section
 * titles, a side bar of letters and a keyword box. befriend logs in the second user last, so these
 * screens are seen by me. The second test clears a friend's IM nickname by reflection, then checks
 * that the friend is listed under # rather than dropped and that an empty keyword brings every
 * friend back.
 */
package im.weimo.app.contacts;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.junit.Test;

import im.weimo.app.R;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.activity.home.SearchFriendActivity;
import im.weimo.app.contact.activity.PersonalCardActivity;

import static im.weimo.app.TestBackend.text;
import static org.junit.Assert.assertEquals;

/** My friends by letter: the side bar jumps to a letter, a keyword narrows the list, a row opens the card. */
public class SearchFriendTest extends ContactsTestBase {

    @Test
    public void lettersKeywordAndCard() {
        Account me = user("我"), li = user("李四"), zhang = user("张三"), anna = user("Anna");
        befriend(li, me);
        befriend(zhang, me);
        befriend(anna, me);
        SearchFriendActivity screen = start(SearchFriendActivity.class, null);
        ListView list = screen.findViewById(R.id.address_list);
        // Three friends: Anna is first, under A, and 张三 is last, at row 2, under Z.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("A", text(list.getAdapter().getView(0, null, list), R.id.title));
        assertEquals("张三", text(list.getAdapter().getView(2, null, list), R.id.name));

        View bar = screen.findViewById(R.id.address_slide);
        // The side bar is laid out by hand at 20 by 270 so touch positions fall on letters; the
        // assertions show that a touch at y 255, near the bottom, picks Z.
        bar.layout(0, 0, 20, 270);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 255, 0));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tip).getVisibility());
        assertEquals("Z", text(screen.getWindow().getDecorView(), R.id.tip));
        // The list selects the first Z row, position 2.
        assertEquals(2, list.getSelectedItemPosition());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 255, 0));
        // Lifting the finger hides the letter tip again.
        assertEquals(View.GONE, screen.findViewById(R.id.tip).getVisibility());

        // The keyword box is the first child of the search container.
        EditText keyword = (EditText) ((android.view.ViewGroup) screen.findViewById(R.id.message_address_search)).getChildAt(0);
        keyword.setText("李");
        // The keyword 李 leaves only 李四, so row 0 is that friend.
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.item).performClick();
        PersonalCardActivity card = next(screen, PersonalCardActivity.class);
        assertEquals(li.id, card.getIntent().getStringExtra("account"));
        assertEquals("李四", text(card.getWindow().getDecorView(), R.id.alias_name_title));
    }

    @Test
    public void friendWithoutNicknameIsListedUnderHash() throws Exception {
        Account me = user("我"), li = user("李四"), nameless = user("无名");
        befriend(li, me);
        befriend(nameless, me);
        // A profile whose nickname was never set: the IM service gives its name as null.
        java.lang.reflect.Field name = NimUserInfo.class.getDeclaredField("name");
        name.setAccessible(true);
        // The cached profile object is changed in place, so the screen reads a null name for this
        // friend.
        name.set(NIMClient.getService(UserService.class).getUserInfo(nameless.id), null);
        SearchFriendActivity screen = start(SearchFriendActivity.class, null);
        ListView list = screen.findViewById(R.id.address_list);
        assertEquals(2, list.getAdapter().getCount());
        // The nameless friend comes after 李四, under #.
        assertEquals("#", text(list.getAdapter().getView(1, null, list), R.id.title));

        EditText keyword = (EditText) ((android.view.ViewGroup) screen.findViewById(R.id.message_address_search)).getChildAt(0);
        keyword.setText("李");
        assertEquals(1, list.getAdapter().getCount());
        keyword.setText("");
        assertEquals(2, list.getAdapter().getCount());
    }
}
