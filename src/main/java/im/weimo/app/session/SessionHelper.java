/*
 * Opens a one-to-one chat by handing off to NimUIKit.startP2PSession. It cannot be instantiated.
 */
package im.weimo.app.session;

import android.content.Context;

import im.weimo.app.api.NimUIKit;

/** Opens the app's chat screens. */
public final class SessionHelper {
    private SessionHelper() {
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }
}
