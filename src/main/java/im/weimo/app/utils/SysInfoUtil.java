package im.weimo.app.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public final class SysInfoUtil {

    /** True when the app's task already holds other screens, i.e. it comes back from the background. */
    @SuppressWarnings("deprecation")
    public static boolean stackResumed(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) return false;
        ActivityManager.RunningTaskInfo task = tasks.get(0);
        return task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())
                && task.numActivities > 1;
    }
}
