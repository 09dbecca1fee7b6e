package im.weimo.app.utils;

import android.content.Context;

import com.dl.common.manager.AppManager;

public final class SysInfoUtil {

    /** True when the app already has screens open, i.e. it comes back from the background. */
    public static boolean stackResumed(Context context) {
        return AppManager.getInstance().size() > 0;
    }
}
