/*
 * Saves a bitmap to the file at a path string and returns BitmapUtils.saveBitmapToFile's result
 * for that file.
 */
package com.example.qlibrary.utils;

import android.graphics.Bitmap;

import java.io.File;

public final class ImageUtils {

    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return BitmapUtils.saveBitmapToFile(bitmap, new File(path));
    }
}
