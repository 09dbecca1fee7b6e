package im.weimo.app.api.model.team;

import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

public interface TeamDataChangedObserver {
    void onUpdateTeams(List<Team> teams);

    /** A team the logged-in account left, was removed from, or that was dismissed. */
    void onRemoveTeam(Team team);
}
