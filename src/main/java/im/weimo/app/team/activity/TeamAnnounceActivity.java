package im.weimo.app.team.activity;

import android.content.Context;

import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.model.Team;

import im.weimo.app.api.NimUIKit;

/**
 * The team's announcement, read from the team; saved like the other team fields.
 */
public class TeamAnnounceActivity extends TeamPropertySettingActivity {

    public static void start(Context context, String teamId) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        context.startActivity(intent(context, TeamAnnounceActivity.class, teamId, TeamFieldEnum.Announcement,
                team == null ? "" : team.getAnnouncement()));
    }
}
