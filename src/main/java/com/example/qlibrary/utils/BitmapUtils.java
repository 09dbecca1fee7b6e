package com.example.qlibrary.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class BitmapUtils {

    /** Writes the bitmap as JPEG; false when there is no bitmap or the file can't be written. */
    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        if (bitmap == null) return false;
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            return false;
        }
    }
}
