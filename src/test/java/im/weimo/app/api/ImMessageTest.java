package im.weimo.app.api;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import im.weimo.app.session.extension.RedPacketAttachment;
import im.weimo.app.session.extension.RedPacketOpenedAttachment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ImMessageTest extends ImTestBase {

    private static MsgService messages() {
        return NIMClient.getService(MsgService.class);
    }

    @Test
    public void redPacketAttachmentSurvivesSendAndParse() {
        register("a", "b");
        login("a");
        RedPacketAttachment sent = new RedPacketAttachment("rp1", "恭喜发财 大吉大利", true);
        ok(messages().sendMessage(MessageBuilder.createCustomMessage("b", SessionTypeEnum.P2P, "[红包]", sent), false));

        login("b");
        List<IMMessage> history = ok(messages().queryMessageListEx(MessageBuilder.createEmptyMessage("a", SessionTypeEnum.P2P, 0),
                QueryDirectionEnum.QUERY_OLD, 20, true));
        IMMessage got = history.get(0);
        assertEquals("a", got.getSessionId());
        assertEquals(MsgDirectionEnum.In, got.getDirect());
        RedPacketAttachment parsed = (RedPacketAttachment) got.getAttachment();
        assertNotSame(sent, parsed);
        assertEquals("rp1", parsed.getRpId());
        assertEquals("恭喜发财 大吉大利", parsed.getRpContent());
        assertTrue(parsed.isRpPersonal());
    }

    @Test
    public void openedNoticeArrivesWithTeamNicknames() {
        register("a", "b");
        login("a");
        String tid = ok(NIMClient.getService(TeamService.class).createTeam(Collections.<TeamFieldEnum, Serializable>singletonMap(
                TeamFieldEnum.Name, "红包群"), TeamTypeEnum.Advanced, "", Collections.singletonList("b"))).getTeam().getId();
        login("b");
        ok(NIMClient.getService(TeamService.class).updateMemberNick(tid, "b", "小b"));
        List<IMMessage> received = new ArrayList<>();
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);

        assertEquals(200, NimCloud.send("a", MessageBuilder.createCustomMessage(tid, SessionTypeEnum.Team, "",
                new RedPacketOpenedAttachment("a", "b", "rp1", true, 12))));
        idle();

        RedPacketOpenedAttachment notice = (RedPacketOpenedAttachment) received.get(0).getAttachment();
        assertEquals(tid, received.get(0).getSessionId());
        assertTrue(notice.belongTo("b"));
        assertEquals("yes", notice.getIsGetDone());
        assertEquals(12, notice.getFinishTime());
        assertEquals("小b", notice.getOpenNickName(SessionTypeEnum.Team, tid));
        assertEquals("name a", notice.getSendNickName(SessionTypeEnum.Team, tid));
    }

    @Test
    public void blacklistRefusesAndMuteSilencesASender() {
        register("a", "b", "c");
        login("b");
        ok(NIMClient.getService(FriendService.class).addToBlackList("c"));
        ok(NIMClient.getService(FriendService.class).setMessageNotify("a", false));
        NimCloud.send("a", MessageBuilder.createTextMessage("b", SessionTypeEnum.P2P, "静音的消息"));
        idle();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        ok(NIMClient.getService(FriendService.class).setMessageNotify("a", true));
        NimCloud.send("a", MessageBuilder.createTextMessage("b", SessionTypeEnum.P2P, "你好"));
        Notification shown = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("name a", shadowOf(shown).getContentTitle().toString());
        assertEquals(2, messages().queryRecentContact("a", SessionTypeEnum.P2P).getUnreadCount());

        login("c");
        IMMessage refused = MessageBuilder.createTextMessage("b", SessionTypeEnum.P2P, "被拉黑了");
        assertEquals(7101, code(messages().sendMessage(refused, false)));
        assertEquals(MsgStatusEnum.fail, refused.getStatus());
    }
}
