/*
 * Tests the 微陌 home tab, hosted in a bare FragmentActivity, with Bob as 阿明's only friend. It
 * checks the friend count, then taps each entry and checks what starts: search, add friend, the
 * contact selector for a new team, the report chat, the user's own QR code, and the scanner, whose
 * result opens a card. Deleting Bob from that card drops the count to 0. After the fragment is
 * detached, a friend can still be added directly.
 */
package im.weimo.app.contacts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.example.qlibrary.utils.SPUtils;
import com.nanchen.scanner.module.CaptureActivity;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import im.weimo.app.R;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.activity.home.QrCodeActivity;
import im.weimo.app.activity.home.SearchFriendActivity;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.business.session.activity.P2PMessageActivity;
import im.weimo.app.contact.activity.AddFriendActivity;
import im.weimo.app.contact.activity.PersonalCardActivity;
import im.weimo.app.fragment.home.WeiMoFragment;

import static im.weimo.app.TestBackend.click;
import static im.weimo.app.TestBackend.clickDialog;
import static im.weimo.app.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "微陌" tab: friend count kept current, search, the add menu, the report chat, QR code and scan. */
public class WeiMoPageTest extends ContactsTestBase {

    @Test
    public void weiMoPage() {
        Account a = user("阿明"), b = user("Bob");
        befriend(b, a);
        // The QR screen shows this stored symbol.
        SPUtils.putStringValue("user_info", "user_symbol", "10000001");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WeiMoFragment page = new WeiMoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        idle();
        View root = host.getWindow().getDecorView();
        // The count shows the one friend.
        assertEquals("1", text(root, R.id.contract_num));

        click(root, R.id.rl_search);
        next(host, SearchFriendActivity.class);
        click(root, R.id.tv_add_contract);
        clickDialog("添加好友");
        next(host, AddFriendActivity.class);
        click(root, R.id.tv_add_contract);
        clickDialog("创建群");
        // Creating a team starts the contact selector for a result, with request code 2.
        ShadowActivity.IntentForResult selector = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(ContactSelectActivity.class.getName(), selector.intent.getComponent().getClassName());
        assertEquals(2, selector.requestCode);
        click(root, R.id.report);
        // The report entry opens a chat with a fixed account.
        assertEquals("5d6e353e5be7f2040a632b83", next(host, P2PMessageActivity.class).getIntent().getStringExtra("account"));

        click(root, R.id.goto_qrcode);
        assertEquals("10000001", text(next(host, QrCodeActivity.class).getWindow().getDecorView(), R.id.qr_user_id));
        click(root, R.id.goto_scan);
        Intent camera = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), camera.getComponent().getClassName());
        // Feeds a scan result straight to the host without the capture screen; infoId carries b's
        // id, and isUser=1 marks a person.
        shadowOf(host).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("result", "http://www.sample-host.example?infoId=" + b.id + "&isUser=1"));
        PersonalCardActivity card = next(host, PersonalCardActivity.class);
        assertEquals(b.id, card.getIntent().getStringExtra("account"));

        click(card.getWindow().getDecorView(), R.id.add_menu);
        clickDialog("删除好友");
        clickDialog("确认");
        // The tab updates its count after the delete without being rebuilt.
        assertEquals("0", text(root, R.id.contract_num));

        // After the fragment is detached, a direct add still goes through and makes b a friend.
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        friends().addFriend(new AddFriendData(b.id, VerifyType.DIRECT_ADD, ""));
        idle();
        assertTrue(friends().isMyFriend(b.id));
    }
}
