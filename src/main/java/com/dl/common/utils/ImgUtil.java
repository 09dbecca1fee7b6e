/*
 * Bitmap helpers: drawing a view into a new bitmap, saving a bitmap as a JPEG in the public
 * pictures folder and having the media scanner index it, and downloading a URL into a bitmap. The
 * download runs on a one-off single-thread executor while the caller waits up to ten seconds for
 * it.
 */
package com.dl.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import com.example.qlibrary.utils.BitmapUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class ImgUtil {

    public static Bitmap screenShotView(View view) {
        // Width and height are clamped to at least 1 because createBitmap rejects zero sizes,
        // which a view still has before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Saves a JPEG into the public pictures folder and tells the media store; false on failure. */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, String fileName) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result is ignored; if the folder can't be made, the write below fails and false is
        // returned.
        dir.mkdirs();
        File file = new File(dir, fileName);
        if (!BitmapUtils.saveBitmapToFile(bitmap, file)) return false;
        // Scanning makes the new file show up in gallery apps; the callback is null, so completion
        // is not reported.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
        return true;
    }

    /** The picture at url, fetched on a worker thread (callers are on the main thread); null on failure. */
    public static Bitmap url2Bitmap(String url) {
        // A fresh executor for each call. Calling shutdown right after submit lets its thread end
        // once the task finishes.
        ExecutorService worker = Executors.newSingleThreadExecutor();
        Future<Bitmap> f = worker.submit(() -> {
            try (InputStream in = new URL(url).openStream()) {
                return BitmapFactory.decodeStream(in);
            }
        });
        worker.shutdown();
        try {
            // A timeout, an interruption or an exception in the task all land in the catch, where
            // cancel(true) interrupts a fetch still running. decodeStream itself returns null for
            // data it can't decode.
            return f.get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            f.cancel(true);
            return null;
        }
    }
}
