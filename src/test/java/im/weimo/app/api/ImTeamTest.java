package im.weimo.app.api;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import im.weimo.app.api.model.team.TeamDataChangedObserver;
import im.weimo.app.api.model.team.TeamProvider;

import org.junit.Test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ImTeamTest extends ImTestBase {
    private final List<String> events = new ArrayList<>();
    private final TeamDataChangedObserver observer = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            events.add("update " + teams.get(0).getName());
        }

        @Override
        public void onRemoveTeam(Team team) {
            events.add("remove " + team.getId());
        }
    };

    private static TeamService teams() {
        return NIMClient.getService(TeamService.class);
    }

    private static TeamProvider provider() {
        return NimUIKit.getTeamProvider();
    }

    /** "a" owns the team 老友 with "b" and "c"; "a" stays logged in. */
    private static String createTeam() {
        register("a", "b", "c", "d");
        login("a");
        return ok(teams().createTeam(Collections.<TeamFieldEnum, Serializable>singletonMap(TeamFieldEnum.Name, "老友"),
                TeamTypeEnum.Advanced, "", Arrays.asList("b", "c"))).getTeam().getId();
    }

    @Test
    public void fieldUpdateReachesTeamObserversAndMembers() {
        String tid = createTeam();
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(observer, true);
        ok(teams().updateTeam(tid, TeamFieldEnum.Name, "新名字"));
        assertEquals(Collections.singletonList("update 新名字"), events);

        login("b");
        assertEquals("新名字", provider().getTeamById(tid).getName());
        assertEquals(802, code(teams().updateTeam(tid, TeamFieldEnum.Introduce, "b 的介绍")));
        login("a");
        ok(teams().updateTeam(tid, TeamFieldEnum.TeamUpdateMode, TeamUpdateModeEnum.All));
        login("b");
        ok(teams().updateTeam(tid, TeamFieldEnum.Introduce, "b 的介绍"));
        assertEquals("b 的介绍", provider().getTeamById(tid).getIntroduce());
    }

    @Test
    public void transferMakesTheTargetOwnerAndMeNormal() {
        String tid = createTeam();
        List<TeamMember> changed = ok(teams().transferTeam(tid, "b", false));

        assertEquals("b", changed.get(0).getAccount());
        assertEquals(TeamMemberType.Owner, provider().getTeamMember(tid, "b").getType());
        assertEquals(TeamMemberType.Normal, provider().getTeamMember(tid, "a").getType());
        assertEquals("b", provider().getTeamById(tid).getCreator());
        assertEquals(802, code(teams().addManagers(tid, Collections.singletonList("c"))));
        login("b");
        assertEquals(TeamMemberType.Manager, ok(teams().addManagers(tid, Collections.singletonList("c"))).get(0).getType());
    }

    @Test
    public void membersQuitButTheOwnerDismisses() {
        String tid = createTeam();
        assertEquals(802, code(teams().quitTeam(tid)));
        login("b");
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(observer, true);
        ok(teams().quitTeam(tid));
        assertEquals(Collections.singletonList("remove " + tid), events);
        assertTrue(provider().getAllTeams().isEmpty());

        login("a");
        assertEquals(2, provider().getTeamById(tid).getMemberCount());
        ok(teams().dismissTeam(tid));
        login("c");
        assertNull(provider().getTeamById(tid));
    }

    @Test
    public void joiningFollowsTheVerifyType() {
        String tid = createTeam();
        login("d");
        assertEquals(808, code(teams().applyJoinTeam(tid, "我想加入")));
        assertNull(provider().getTeamMember(tid, "d"));
        login("a");
        assertEquals("d", NIMClient.getService(SystemMessageService.class).querySystemMessagesBlock(0, 1).get(0).getFromAccount());
        ok(teams().passApply(tid, "d"));
        assertEquals(4, provider().getTeamMemberList(tid).size());

        ok(teams().removeMember(tid, "d"));
        ok(teams().updateTeam(tid, TeamFieldEnum.VerifyType, VerifyTypeEnum.Private));
        login("d");
        assertEquals(802, code(teams().applyJoinTeam(tid, "")));
        login("a");
        ok(teams().updateTeam(tid, TeamFieldEnum.VerifyType, VerifyTypeEnum.Free));
        login("d");
        assertEquals(tid, ok(teams().applyJoinTeam(tid, "")).getId());
        assertEquals(TeamMemberType.Normal, provider().getTeamMember(tid, "d").getType());
    }
}
