/*
 * Static wrappers that open a private SharedPreferences file by name on each call and read or
 * write one typed value. Every call goes through sp(), which uses the context stored by init, so a
 * call before init finds context null and throws. Writes use apply(), which updates memory at
 * once, persists in the background and reports no failure.
 */
package com.example.qlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key/values kept in the SharedPreferences file named by the first argument. init() once at start.
 */
public final class SPUtils {
    /**
     * Holds the application context taken in init, so this static field keeps no activity alive.
     */
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    private static SharedPreferences sp(String name) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getStringValue(String spName, String key, String defValue) {
        return sp(spName).getString(key, defValue);
    }

    public static void putStringValue(String spName, String key, String value) {
        sp(spName).edit().putString(key, value).apply();
    }

    public static int getIntValue(String spName, String key, int defValue) {
        // getInt throws ClassCastException if the key holds a value of another type; the same
        // holds for the other typed getters.
        return sp(spName).getInt(key, defValue);
    }

    public static void putIntValue(String spName, String key, int value) {
        sp(spName).edit().putInt(key, value).apply();
    }

    public static float getFloatValue(String spName, String key, float defValue) {
        return sp(spName).getFloat(key, defValue);
    }

    public static void putFloatValue(String spName, String key, float value) {
        sp(spName).edit().putFloat(key, value).apply();
    }

    public static boolean getBooleanValue(String spName, String key, boolean defValue) {
        return sp(spName).getBoolean(key, defValue);
    }

    public static void putBooleanValue(String spName, String key, boolean value) {
        sp(spName).edit().putBoolean(key, value).apply();
    }

    public static void removeData(String spName, String key) {
        sp(spName).edit().remove(key).apply();
    }

    public static void clear(String spName) {
        // Removes every key in the named file, not only those written through this class.
        sp(spName).edit().clear().apply();
    }
}
