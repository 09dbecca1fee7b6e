/*
 * Thin wrapper over the IM TeamService. The get methods use its blocking queries on the calling
 * thread and return at once. The fetch methods start a request and hand the outcome to a
 * SimpleCallback through SimpleCallback.of, so success means code 200.
 */
package im.weimo.app.api.model.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import im.weimo.app.api.model.SimpleCallback;

import java.util.List;

/**
 * The logged-in account's teams and their members: get* answer at once (null when not mine), fetch* by callback.
 */
public class TeamProvider {
    public List<Team> getAllTeams() {
        return service().queryTeamListBlock();
    }

    public Team getTeamById(String teamId) {
        return service().queryTeamBlock(teamId);
    }

    public TeamMember getTeamMember(String teamId, String account) {
        return service().queryTeamMemberBlock(teamId, account);
    }

    public List<TeamMember> getTeamMemberList(String teamId) {
        return service().queryMemberListBlock(teamId);
    }

    public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
        // On failure the callback gets success false with the SDK's code, and the result may then
        // be null.
        service().queryTeam(teamId).setCallback(SimpleCallback.of(callback));
    }

    public void fetchTeamMember(String teamId, String account, SimpleCallback<TeamMember> callback) {
        service().queryTeamMember(teamId, account).setCallback(SimpleCallback.of(callback));
    }

    public void fetchTeamMemberList(String teamId, SimpleCallback<List<TeamMember>> callback) {
        service().queryMemberList(teamId).setCallback(SimpleCallback.of(callback));
    }

    /**
     * The service is looked up on each call rather than cached, so the provider holds no state.
     */
    private static TeamService service() {
        return NIMClient.getService(TeamService.class);
    }
}
