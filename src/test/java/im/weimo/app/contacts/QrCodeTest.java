/*
 * Tests the QR code screen for a person and for a team, and the scan flow from a code to a card or
 * a join screen. qr starts the screen with a type, a symbol and an id. scan types the code into
 * the capture screen and hands its result back to the QR screen. team creates an advanced team and
 * returns its id. The single test makes the codes as Bob, scans them as 阿明, and finally has Bob
 * approve a join application, so the order of logins matters.
 */
package im.weimo.app.contacts;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.example.qlibrary.utils.SPUtils;
import com.nanchen.scanner.module.CaptureActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import im.weimo.app.R;
import im.weimo.app.TestBackend.Account;
import im.weimo.app.activity.home.JoinTeamActivity;
import im.weimo.app.activity.home.NewFriendActivity;
import im.weimo.app.activity.home.QrCodeActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.contact.activity.PersonalCardActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static im.weimo.app.TestBackend.click;
import static im.weimo.app.TestBackend.read;
import static im.weimo.app.TestBackend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My QR code is shown and saved; scanning a person's code opens the card, a team's code the join screen. */
public class QrCodeTest extends ContactsTestBase {

    /**
     * In this file, type 0 is used for a person and 1 for a team; the symbol is the number shown
     * under the code.
     */
    static QrCodeActivity qr(int type, String symbol, String id) {
        return start(QrCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class)
                .putExtra(QrCodeActivity.QR_CODE_TYPE, type).putExtra(QrCodeActivity.QR_CODE_SYMBOL, symbol)
                .putExtra(QrCodeActivity.QR_CODE_USERID, id));
    }

    /** Scans the code from a QR screen; returns the screen it opens. */
    static <T extends Activity> T scan(QrCodeActivity from, String code, Class<T> opens) {
        click(from.getWindow().getDecorView(), R.id.scan_next);
        // The scan button starts the capture screen for a result. Its intent is used both to start
        // that screen and to deliver the answer.
        Intent camera = shadowOf(from).getNextStartedActivityForResult().intent;
        CaptureActivity capture = start(CaptureActivity.class, camera);
        capture.<android.widget.EditText>findViewById(android.R.id.edit).setText(code);
        // button1 confirms the typed code, which the capture screen puts into its result intent.
        click(capture.getWindow().getDecorView(), android.R.id.button1);
        // Hands that result back to the QR screen as if the capture screen had finished, and the
        // QR screen then starts the target screen.
        shadowOf(from).receiveResult(camera, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        return next(from, opens);
    }

    static String team(VerifyTypeEnum verify) {
        Map<TeamFieldEnum, Serializable> fields = new HashMap<>();
        fields.put(TeamFieldEnum.Name, "周末群" + verify);
        fields.put(TeamFieldEnum.VerifyType, verify);
        // A one-element array, so the anonymous callback can pass the id out.
        String[] id = {null};
        NIMClient.getService(TeamService.class).createTeam(fields, TeamTypeEnum.Advanced, "", Collections.<String>emptyList())
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<CreateTeamResult>() {
                    @Override
                    public void onResult(int code, CreateTeamResult r, Throwable e) {
                        // The result is read without checking the code, so the test depends on
                        // team creation succeeding.
                        id[0] = r.getTeam().getId();
                    }
                });
        // Idling first lets a posted callback run before id[0] is read.
        idle();
        return id[0];
    }

    @Test
    public void showSaveAndScan() throws Exception {
        Account a = user("阿明"), b = user("Bob");
        login(b);
        // The QR screen takes the nickname from the stored user info, so it is set before the
        // screen starts.
        SPUtils.putStringValue("user_info", "nick_name", "Bob");
        QrCodeActivity bCode = qr(0, "10000002", b.id);
        assertEquals("Bob", text(bCode.getWindow().getDecorView(), R.id.user_nick_name));
        assertEquals("10000002", text(bCode.getWindow().getDecorView(), R.id.qr_user_id));
        // A person's code ends with &isUser=1 and a team's code with &isUser=0, as checked below.
        String personal = read(bCode);
        click(bCode.getWindow().getDecorView(), R.id.save_to_album);
        assertEquals("图片已保存至本地", ShadowToast.getTextOfLatestToast());
        // The saved image name starts with qr_.
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list()[0].startsWith("qr_"));
        String free = read(qr(1, "", team(VerifyTypeEnum.Free)));
        String apply = read(qr(1, "", team(VerifyTypeEnum.Apply)));
        assertTrue(personal.endsWith("&isUser=1") && free.endsWith("&isUser=0"));

        login(a);
        QrCodeActivity mine = qr(0, "10000001", a.id);
        assertEquals(b.id, scan(mine, personal, PersonalCardActivity.class).getIntent().getStringExtra("account"));
        // Cutting the code at its first & checks that a code without the isUser part still opens a
        // person's card.
        String noAmpersand = personal.substring(0, personal.indexOf("&"));
        assertEquals(b.id, scan(mine, noAmpersand, PersonalCardActivity.class).getIntent().getStringExtra("account"));

        JoinTeamActivity join = scan(mine, free, JoinTeamActivity.class);
        assertEquals("周末群Free", text(join.getWindow().getDecorView(), R.id.team_in_name));
        // A Free team lets the scanner join at once, so the team has two members.
        click(join.getWindow().getDecorView(), R.id.request_in_team);
        assertEquals("已加入群聊", ShadowToast.getTextOfLatestToast());
        assertEquals(2, NimUIKit.getTeamProvider().getAllTeams().get(0).getMemberCount());

        join = scan(mine, apply, JoinTeamActivity.class);
        click(join.getWindow().getDecorView(), R.id.request_in_team);
        // An Apply team only sends an application, so the team stays unknown to 阿明 until the owner
        // agrees.
        assertEquals("申请已发送，请等待群主审核", ShadowToast.getTextOfLatestToast());
        String teamId = join.getIntent().getStringExtra("group_id");
        assertNull(NimUIKit.getTeamProvider().getTeamById(teamId));
        login(b);
        ListView list = start(NewFriendActivity.class, null).findViewById(R.id.message_list);
        // As owner, Bob sees the application on the new-friends list and agrees; after logging
        // back in, 阿明 has the team.
        assertEquals("申请加入群 周末群Apply", text(list.getAdapter().getView(0, null, list), R.id.content));
        click(list.getAdapter().getView(0, null, list), R.id.agree);
        login(a);
        assertNotNull(NimUIKit.getTeamProvider().getTeamById(teamId));
    }
}
