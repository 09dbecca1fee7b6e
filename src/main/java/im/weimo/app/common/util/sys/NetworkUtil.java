package im.weimo.app.common.util.sys;

import android.content.Context;

import com.example.qlibrary.utils.NetUtil;

public final class NetworkUtil {

    /**
     * Passes the question straight to the library's NetUtil connection check.
     */
    public static boolean isNetAvailable(Context context) {
        return NetUtil.isConnected(context);
    }
}
