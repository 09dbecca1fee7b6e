// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.team.model;

import java.util.List;

public class CreateTeamResult {
    private final Team team;
    private final List<String> failedInviteAccounts;

    public CreateTeamResult(Team team, List<String> failedInviteAccounts) {
        this.team = team;
        this.failedInviteAccounts = failedInviteAccounts;
    }

    public Team getTeam() {
        return team;
    }

    /** Accounts that could not be added (unknown ones). */
    public List<String> getFailedInviteAccounts() {
        return failedInviteAccounts;
    }
}
