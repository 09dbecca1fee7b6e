// Temporary scaffold, not a stand-in: lets the security screens compile until the part that owns this class lands it; delete this file then (the real class clashes with it as a duplicate).
package im.weimo.app.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class TeamJoinActivity extends Activity {
    public static void start(Context context, String teamId) {
        context.startActivity(new Intent(context, TeamJoinActivity.class));
    }
}
