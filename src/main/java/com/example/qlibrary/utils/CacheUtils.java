/*
 * getTotalCacheSize sums file sizes recursively under both cache folders and formats the total
 * with a binary unit. clearAllCache deletes everything inside those folders but keeps the folders
 * themselves.
 */
package com.example.qlibrary.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the app's cache folders (internal and external).
 */
public final class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        double size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is under 1024 or the unit is GB: 1536000 bytes becomes
        // 1500 KB, then 1.46 MB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        // Byte counts print without decimals; larger units print with two, rounded half up.
        return (i == 0 ? String.valueOf((long) size)
                : new BigDecimal(size).setScale(2, RoundingMode.HALF_UP).toPlainString()) + units[i];
    }

    public static void clearAllCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long sizeOf(File f) {
        // getExternalCacheDir can return null when shared storage is unavailable.
        if (f == null) return 0;
        File[] children = f.listFiles();
        // listFiles gives null for a plain file or an unlistable folder, and such an entry counts
        // by its own length.
        if (children == null) return f.length();
        long s = 0;
        for (File c : children) s += sizeOf(c);
        return s;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File c : children) {
            clear(c);
            // Children are emptied first because only an empty folder can be deleted; failed
            // deletes are ignored.
            c.delete();
        }
    }
}
