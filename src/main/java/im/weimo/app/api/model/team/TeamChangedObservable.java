/*
 * Subscribes in the constructor to four IM team streams (team update, team removal, member update,
 * member removal) and forwards each to the matching observer list. Team observers and member
 * observers are kept in separate lists, so a screen registers only for the kind of change it
 * needs.
 */
package im.weimo.app.api.model.team;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.team.TeamServiceObserve;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the IM service's team and member changes to the app's observers.
 */
public class TeamChangedObservable {
    private final List<TeamDataChangedObserver> teamObservers = new ArrayList<>();
    private final List<TeamMemberDataChangedObserver> memberObservers = new ArrayList<>();

    /**
     * Each lambda loops over a copy of its list, so an observer can unregister from inside its own
     * callback.
     */
    private final Observer<List<Team>> teamUpdate = teams -> {
        for (TeamDataChangedObserver o : new ArrayList<>(teamObservers)) o.onUpdateTeams(teams);
    };
    private final Observer<Team> teamRemove = team -> {
        for (TeamDataChangedObserver o : new ArrayList<>(teamObservers)) o.onRemoveTeam(team);
    };
    private final Observer<List<TeamMember>> memberUpdate = members -> {
        for (TeamMemberDataChangedObserver o : new ArrayList<>(memberObservers)) o.onUpdateTeamMember(members);
    };
    private final Observer<List<TeamMember>> memberRemove = members -> {
        for (TeamMemberDataChangedObserver o : new ArrayList<>(memberObservers)) o.onRemoveTeamMember(members);
    };

    public TeamChangedObservable() {
        TeamServiceObserve service = NIMClient.getService(TeamServiceObserve.class);
        // The true flag registers; these subscriptions stay for the life of the instance.
        service.observeTeamUpdate(teamUpdate, true);
        service.observeTeamRemove(teamRemove, true);
        service.observeMemberUpdate(memberUpdate, true);
        service.observeMemberRemove(memberRemove, true);
    }

    public void registerTeamDataChangedObserver(TeamDataChangedObserver observer, boolean register) {
        // Remove-then-add keeps each observer at most once, and register false only removes it.
        teamObservers.remove(observer);
        if (register) teamObservers.add(observer);
    }

    /**
     * Member observers follow the same rule as team observers.
     */
    public void registerTeamMemberDataChangedObserver(TeamMemberDataChangedObserver observer, boolean register) {
        memberObservers.remove(observer);
        if (register) memberObservers.add(observer);
    }
}
