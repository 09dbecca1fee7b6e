/*
 * Formats a duration in milliseconds as a short Chinese text showing its two largest units.
 */
package im.weimo.app.common.util.sys;

public final class TimeUtil {

    /** A duration for display: 45秒, 1分30秒, 2小时5分, 1天3小时. */
    public static String getElapseTimeForShow1(long millis) {
        // Whole units, each truncated, e.g. 90000 ms gives s 90, m 1, h 0, d 0.
        long s = millis / 1000, m = s / 60, h = m / 60, d = h / 24;
        if (d > 0) return d + "天" + (h % 24 > 0 ? h % 24 + "小时" : "");
        if (h > 0) return h + "小时" + (m % 60 > 0 ? m % 60 + "分" : "");
        // For 90000 ms this returns 1分30秒; exactly 60000 ms returns 1分钟.
        if (m > 0) return m + "分" + (s % 60 > 0 ? s % 60 + "秒" : "钟");
        // Under one second, or negative, still shows 1秒.
        return Math.max(s, 1) + "秒";
    }
}
