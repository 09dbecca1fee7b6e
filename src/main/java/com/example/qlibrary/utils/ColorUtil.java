/*
 * Resolves a color resource id to its color int through ContextCompat for the given context.
 */
package com.example.qlibrary.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorUtil {

    public static int getColor(Context context, int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
