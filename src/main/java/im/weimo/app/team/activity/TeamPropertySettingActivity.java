/*
 * Reads the team id, field and starting text from the intent and shows them in a shared edit
 * layout. On save it sends the text to the NIM team service as the new value of that field. The
 * static intent helper builds the three extras and is also used by subclasses that open the same
 * screen under their own class.
 */
package im.weimo.app.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.common.base.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;

import im.weimo.app.R;
import im.weimo.app.common.ToastHelper;

/**
 * Edits one text field of a team (name, introduction, announcement) and saves it to the team; the team info page
 * follows through the team change events.
 */
public class TeamPropertySettingActivity extends BaseActivity {
    static final String EXTRA_TID = "EXTRA_TID";
    static final String EXTRA_FIELD = "EXTRA_FIELD";
    static final String EXTRA_DATA = "EXTRA_DATA";

    public static void start(Activity activity, String teamId, TeamFieldEnum field, String initialValue) {
        activity.startActivity(intent(activity, TeamPropertySettingActivity.class, teamId, field, initialValue));
    }

    /**
     * Takes the screen class, so a subclass such as the announcement screen gets this same editor
     * with its own launch method.
     */
    static Intent intent(Context context, Class<?> screen, String teamId, TeamFieldEnum field, String value) {
        return new Intent(context, screen).putExtra(EXTRA_TID, teamId).putExtra(EXTRA_FIELD, field).putExtra(EXTRA_DATA, value);
    }

    @Override
    public int getContentViewId() {
        return R.layout.team_edit_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        final String teamId = getIntent().getStringExtra(EXTRA_TID);
        // Any field besides Name or Introduce is titled as the announcement below.
        final TeamFieldEnum field = (TeamFieldEnum) getIntent().getSerializableExtra(EXTRA_FIELD);
        final EditText input = findViewById(R.id.team_edit_text);
        input.setText(getIntent().getStringExtra(EXTRA_DATA));
        ((TextView) findViewById(R.id.team_edit_title)).setText(field == TeamFieldEnum.Name ? R.string.team_name
                : field == TeamFieldEnum.Introduce ? R.string.team_introduce : R.string.team_annourcement);
        findViewById(R.id.team_edit_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        // The text is sent as typed, an empty string included; nothing is checked before the
        // request.
        findViewById(R.id.team_edit_save).setOnClickListener(v -> NIMClient.getService(TeamService.class)
                .updateTeam(teamId, field, input.getText().toString()).setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        // 200 is the success code, and the screen then closes. Any other code is
                        // toasted through the update_failed format, and the screen stays open for
                        // another try.
                        if (code == 200) {
                            ToastHelper.showToast(TeamPropertySettingActivity.this, R.string.update_success);
                            mSwipeBackHelper.backward();
                        } else {
                            ToastHelper.showToast(TeamPropertySettingActivity.this, String.format(getString(R.string.update_failed), code));
                        }
                    }
                }));
    }
}
