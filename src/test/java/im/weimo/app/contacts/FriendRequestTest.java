/*
 * Tests a friend request through the app's screens. One user searches for another by phone number
 * and sends a request; the other opens the new-friends list from the address book fragment and
 * agrees or rejects; both address books are then checked. The helpers depend on their order:
 * request logs in the sender, requests logs in the receiver, and each addressBook call builds a
 * fresh host, so its list shows whoever is logged in at that moment.
 */
package im.weimo.app.contacts;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import im.weimo.app.R;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.activity.home.NewFriendActivity;
import im.weimo.app.contact.activity.AddFriendActivity;
import im.weimo.app.contact.activity.PersonalCardActivity;
import im.weimo.app.fragment.contact.ContactFirstFragment;

import static im.weimo.app.TestBackend.click;
import static im.weimo.app.TestBackend.text;
import static im.weimo.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find a user, send a request, the other accepts or rejects it on "新的朋友"; the address book follows. */
public class FriendRequestTest extends ContactsTestBase {

    private static void request(Account from, String keyword) throws Exception {
        login(from);
        // Started with no intent; the result list is filled only after the search button is
        // clicked.
        AddFriendActivity add = start(AddFriendActivity.class, null);
        ListView list = add.findViewById(R.id.result_list);
        add.<EditText>findViewById(R.id.search_input).setText(keyword);
        click(add.getWindow().getDecorView(), R.id.search_btn);
        // Waits for the adapter to appear before counting, because the search answer arrives
        // asynchronously; exactly one user must match the phone number.
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        click(row(list), R.id.add_friend);
        assertEquals("添加好友请求发送成功", ShadowToast.getTextOfLatestToast());
    }

    private static View row(ListView list) {
        // Inflates the first row fresh from the adapter instead of reading a laid-out child, so no
        // layout pass is needed and each call sees the current data.
        return list.getAdapter().getView(0, null, list);
    }

    /** The one request on to's "新的朋友" (from the address book), from the named user. */
    private static ListView requests(Account to, String fromName) {
        login(to);
        FragmentActivity book = addressBook();
        click(book.getWindow().getDecorView(), R.id.my_team);
        // Reading the intent started by my_team also removes it, so the later call to next finds
        // the new-friends screen rather than the team screen.
        assertEquals("im.weimo.app.activity.home.TeamViewActivity", shadowOf(book).getNextStartedActivity().getComponent().getClassName());
        click(book.getWindow().getDecorView(), R.id.new_friend);
        ListView list = next(book, NewFriendActivity.class).findViewById(R.id.message_list);
        // Exactly one pending request is expected, showing the sender's nickname and the fixed
        // text, since request types no message of its own.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(fromName, text(row(list), R.id.from_name));
        assertEquals("添加我为好友吧", text(row(list), R.id.content));
        return list;
    }

    private static FragmentActivity addressBook() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, and idle then flushes posted work so the
        // lists are filled before they are read.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ContactFirstFragment()).commitNow();
        idle();
        return host;
    }

    @Test
    public void acceptedRequestMakesBothFriends() throws Exception {
        Account a = user("阿明"), b = user("Bob");
        request(a, phone(b));
        ListView list = requests(b, "阿明");
        click(row(list), R.id.agree);
        // The first row is read again after the click to pick up its updated status.
        assertEquals("已同意", text(row(list), R.id.status));
        // b is still logged in, so this checks the friendship from b's side.
        assertTrue(friends().isMyFriend(a.id));

        FragmentActivity book = addressBook();
        ListView friends = book.findViewById(R.id.contact_list);
        assertEquals(1, friends.getAdapter().getCount());
        assertEquals("阿明", text(row(friends), R.id.name));
        row(friends).findViewById(R.id.item).performClick();
        // Tapping the item opens the card with the friend's account id in the account extra.
        assertEquals(a.id, next(book, PersonalCardActivity.class).getIntent().getStringExtra("account"));

        // Logging in as a checks the other side: a's address book lists b by nickname.
        login(a);
        friends = addressBook().findViewById(R.id.contact_list);
        assertEquals("Bob", text(row(friends), R.id.name));
    }

    @Test
    public void rejectedRequestMakesNoFriends() throws Exception {
        Account a = user("阿明"), b = user("Bob");
        request(a, phone(b));
        ListView list = requests(b, "阿明");
        click(row(list), R.id.reject);
        assertEquals("已拒绝", text(row(list), R.id.status));
        // Rejection leaves no friendship: b doesn't count a as a friend, and a's address book is
        // empty after a logs in.
        assertFalse(friends().isMyFriend(a.id));
        login(a);
        assertEquals(0, addressBook().<ListView>findViewById(R.id.contact_list).getAdapter().getCount());
    }
}
