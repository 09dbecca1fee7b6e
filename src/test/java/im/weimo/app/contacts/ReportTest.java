/*
 * Tests reporting a user from the card: the report screen sends the text to the test server, which
 * stores it, and the app shows the reply as a toast. A stored token of "expired" then makes a
 * second report end in the login-expired toast, and no new record is stored.
 */
package im.weimo.app.contacts;

import android.widget.EditText;

import com.example.qlibrary.utils.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import im.weimo.app.R;
import im.weimo.app.TestBackend;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.activity.home.ReportActivity;
import im.weimo.app.contact.activity.PersonalCardActivity;
import im.weimo.app.retrofit.RetrofitUtils;

import java.util.Map;

import static im.weimo.app.TestBackend.click;
import static im.weimo.app.TestBackend.waitUntil;
import static org.junit.Assert.assertEquals;

/** Reporting a user from his card: the server records it and its answer is shown. */
public class ReportTest extends ContactsTestBase {

    /**
     * The caller must already be logged in. report_money_tip is clicked before the text is typed,
     * and the send click returns without waiting for the answer.
     */
    private static ReportActivity report(Account of, String body) {
        PersonalCardActivity card = PersonalCardTest.card(of);
        click(card.getWindow().getDecorView(), R.id.report);
        ReportActivity screen = next(card, ReportActivity.class);
        click(screen.getWindow().getDecorView(), R.id.report_money_tip);
        screen.<EditText>findViewById(R.id.report_content).setText(body);
        click(screen.getWindow().getDecorView(), R.id.send_report);
        return screen;
    }

    @Test
    public void reportIsRecordedAndAnswered() throws Exception {
        Account a = user("阿明"), b = user("Bob");
        login(a);
        report(b, "骗我红包");
        // The report reaches the server asynchronously, so the test polls until it is stored.
        waitUntil(() -> TestBackend.server.reports().size() == 1);
        Map<String, Object> r = TestBackend.server.reports().get(0);
        assertEquals(a.id, r.get("reporter"));
        String symbol = TestBackend.await(RetrofitUtils.getInstance().getUserService().getUserInfo(b.header())).body().getData().getSymbol();
        // The reported user is recorded by symbol, not by account id; the symbol is fetched from
        // the server with b's header.
        assertEquals(symbol, r.get("reportuserId"));
        assertEquals("骗我红包", r.get("body"));
        assertEquals(2, r.get("type"));
        waitUntil(() -> "举报成功，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));

        SPUtils.putStringValue("user_info", "loginToken", "expired");
        report(b, "again");
        waitUntil(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // The count is still one, so the report made with the expired token added no record.
        assertEquals(1, TestBackend.server.reports().size());
    }
}
