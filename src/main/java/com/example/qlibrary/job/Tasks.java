/*
 * Runs each job on a shared cached pool, which reuses idle threads and adds new ones as needed,
 * then posts the outcome to the main looper.
 */
package com.example.qlibrary.job;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on a worker thread and hands its result or error to the main thread.
 */
public final class Tasks {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static <T> void executeInBackground(Context context, BackgroundWork<T> work, Completion<T> completion) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            try {
                T result = work.doInBackground();
                // onSuccess runs later on the main thread, so exceptions it throws are not caught
                // by this try.
                main.post(() -> completion.onSuccess(context, result));
            } catch (Exception e) {
                // Only Exception is caught; an Error thrown by the work posts no callback.
                main.post(() -> completion.onError(context, e));
            }
        });
    }
}
