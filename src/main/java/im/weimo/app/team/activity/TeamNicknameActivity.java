package im.weimo.app.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

/**
 * Edits a team nickname and hands it back (request code 20, EXTRA_NAME); the caller saves it.
 */
public class TeamNicknameActivity extends BaseActivity {
    private static final String EXTRA_NAME = "EXTRA_NAME";

    public static void start(Activity activity, String nick) {
        activity.startActivityForResult(new Intent(activity, TeamNicknameActivity.class).putExtra(EXTRA_NAME, nick), 20);
    }

    @Override
    public int getContentViewId() {
        return R.layout.team_edit_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        final EditText input = findViewById(R.id.team_edit_text);
        String nick = getIntent().getStringExtra(EXTRA_NAME);
        // The cards show 未设置 when there is no nickname; that is no nickname to start from.
        if (!getString(R.string.team_nickname_none).equals(nick)) input.setText(nick);
        ((TextView) findViewById(R.id.team_edit_title)).setText(R.string.team_nickname);
        findViewById(R.id.team_edit_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        findViewById(R.id.team_edit_save).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_NAME, input.getText().toString()));
            finish();
        });
    }
}
