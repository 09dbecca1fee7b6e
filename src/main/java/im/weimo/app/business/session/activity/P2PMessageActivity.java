/*
 * Opens and titles a one-to-one chat. start passes the peer account as EXTRA_ACCOUNT. The title is
 * that account's profile nickname, or the account id when it has none.
 */
package im.weimo.app.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import im.weimo.app.business.uinfo.UserInfoHelper;

/** The chat with one account. */
public class P2PMessageActivity extends BaseMessageActivity {

    public static void start(Context context, String account) {
        Intent intent = new Intent(context, P2PMessageActivity.class).putExtra(EXTRA_ACCOUNT, account);
        // Android needs NEW_TASK when an activity is started from a context that is not an
        // activity, such as a service or the application context.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public SessionTypeEnum getSessionType() {
        return SessionTypeEnum.P2P;
    }

    @Override
    protected String getSessionTitle() {
        return UserInfoHelper.getUserName(sessionId);
    }
}
