// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

/** Changes to the logged-in account's teams and their members. */
public class TeamServiceObserve {
    public void observeTeamUpdate(Observer<List<Team>> observer, boolean register) {
        Store.teamUpdated.register(observer, register);
    }

    /** A team I left, was removed from, or that was dismissed. */
    public void observeTeamRemove(Observer<Team> observer, boolean register) {
        Store.teamRemoved.register(observer, register);
    }

    public void observeMemberUpdate(Observer<List<TeamMember>> observer, boolean register) {
        Store.memberUpdated.register(observer, register);
    }

    public void observeMemberRemove(Observer<List<TeamMember>> observer, boolean register) {
        Store.memberRemoved.register(observer, register);
    }
}
