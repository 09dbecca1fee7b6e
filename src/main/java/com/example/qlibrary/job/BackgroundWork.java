/*
 * The job that Tasks runs on a worker thread; throwing reports failure.
 */
package com.example.qlibrary.job;

public interface BackgroundWork<T> {
    T doInBackground() throws Exception;
}
