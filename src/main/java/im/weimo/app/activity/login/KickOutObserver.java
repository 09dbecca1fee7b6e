package im.weimo.app.activity.login;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

/**
 * 被踢下线: logs out and opens the login screen with the notice.
 */
public class KickOutObserver implements Observer<StatusCode> {
    private final Context context;

    public KickOutObserver(Context app) {
        // Started from outside an activity, the login screen needs a task of its own.
        context = new ContextWrapper(app) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        };
    }

    @Override
    public void onEvent(StatusCode code) {
        if (code == StatusCode.KICKOUT) {
            LogoutHelper.logout();
            AccountLoginActivity.start(context, true);
        }
    }
}
