/*
 * Sends a red-packet-opened notice into a team through the cloud. It checks that the member who
 * receives it gets the session, owner, finish time and done flag intact, and that names resolve
 * per team.
 */
package im.weimo.app.api;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import im.weimo.app.session.extension.RedPacketOpenedAttachment;

import org.junit.Test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImMessageTest extends ImTestBase {

    @Test
    public void openedNoticeArrivesWithTeamNicknames() {
        register("a", "b");
        login("a");
        // Account a creates an advanced team with b as its member; the team id is read from the
        // create result.
        String tid = ok(NIMClient.getService(TeamService.class).createTeam(Collections.<TeamFieldEnum, Serializable>singletonMap(
                TeamFieldEnum.Name, "红包群"), TeamTypeEnum.Advanced, "", Collections.singletonList("b"))).getTeam().getId();
        login("b");
        // With b logged in, b gets a team nickname, so the opener's name can be checked against
        // it.
        ok(NIMClient.getService(TeamService.class).updateMemberNick(tid, "b", "小b"));
        List<IMMessage> received = new ArrayList<>();
        // The observer is registered before the send so the incoming message is collected into
        // received.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(received::addAll, true);

        assertEquals(200, NimCloud.send("a", MessageBuilder.createCustomMessage(tid, SessionTypeEnum.Team, "",
                new RedPacketOpenedAttachment("a", "b", "rp1", true, 12))));
        idle();

        RedPacketOpenedAttachment notice = (RedPacketOpenedAttachment) received.get(0).getAttachment();
        assertEquals(tid, received.get(0).getSessionId());
        assertTrue(notice.belongTo("b"));
        assertEquals("yes", notice.getIsGetDone());
        assertEquals(12, notice.getFinishTime());
        // The opener resolves to b's team nickname, while the sender a, who set none, falls back
        // to the cloud name "name a".
        assertEquals("小b", notice.getOpenNickName(SessionTypeEnum.Team, tid));
        assertEquals("name a", notice.getSendNickName(SessionTypeEnum.Team, tid));
    }
}
