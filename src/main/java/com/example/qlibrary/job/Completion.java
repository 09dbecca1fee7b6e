/*
 * Receives a Tasks job's outcome on the main thread, along with the Context given to Tasks.
 */
package com.example.qlibrary.job;

import android.content.Context;

public interface Completion<T> {
    void onSuccess(Context context, T result);

    void onError(Context context, Exception e);
}
