/*
 * Opens a team chat and links it to the team's info screen. start passes the team id as
 * EXTRA_ACCOUNT. init shows the info button, which opens TeamInfoActivity for a result under
 * REQUEST_TEAM_INFO. onActivityResult closes the chat once that screen reports that the user quit
 * or dismissed the team. The title is the team's name, or its id while the provider has no such
 * team.
 */
package im.weimo.app.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.team.activity.TeamInfoActivity;

/** The chat of a team; its info button opens the team's info, and quitting or dismissing the team there closes the chat. */
public class TeamMessageActivity extends BaseMessageActivity {
    /**
     * Request code that tells the info screen's result apart from any other result reaching
     * onActivityResult.
     */
    private static final int REQUEST_TEAM_INFO = 1;

    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, TeamMessageActivity.class).putExtra(EXTRA_ACCOUNT, teamId);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        View info = findViewById(R.id.message_team_info);
        info.setVisibility(View.VISIBLE);
        // TeamInfoActivity reads the team id from EXTRA_ID and reports a quit or dismissal in RESULT_EXTRA_REASON.
        info.setOnClickListener(v -> startActivityForResult(new Intent(this, TeamInfoActivity.class).putExtra("EXTRA_ID", sessionId),
                REQUEST_TEAM_INFO));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome keeps the chat open: a cancelled result, missing data, or a reason
        // other than quit or dismiss.
        if (requestCode == REQUEST_TEAM_INFO && resultCode == RESULT_OK && data != null) {
            String reason = data.getStringExtra(TeamInfoActivity.RESULT_EXTRA_REASON);
            if (TeamInfoActivity.RESULT_EXTRA_REASON_QUIT.equals(reason) || TeamInfoActivity.RESULT_EXTRA_REASON_DISMISS.equals(reason)) finish();
        }
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.Team;
    }

    @Override
    protected String getSessionTitle() {
        Team team = NimUIKit.getTeamProvider().getTeamById(sessionId);
        // Falls back to the raw team id when the team provider returns null.
        return team == null ? sessionId : team.getName();
    }
}
