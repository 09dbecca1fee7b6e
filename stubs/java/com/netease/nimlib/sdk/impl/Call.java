// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.impl;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

/** The outcome of a call, done at once and handed to the callback on the main looper. */
public final class Call<T> implements AbortableFuture<T> {
    private final int code;
    private final T result;
    private boolean aborted;

    private Call(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public static <T> Call<T> ok(T result) {
        return new Call<>(200, result);
    }

    public static <T> Call<T> fail(int code) {
        return new Call<>(code, null);
    }

    /** Runs the work; a {@link Fail} it throws becomes a failure code. */
    public static <T> Call<T> run(Work<T> work) {
        try {
            return ok(work.run());
        } catch (Fail f) {
            return fail(f.code);
        }
    }

    public int code() {
        return code;
    }

    @Override
    public void setCallback(final RequestCallback<T> callback) {
        if (callback == null) return;
        Store.post(() -> {
            if (aborted) return;
            if (code == 200) callback.onSuccess(result);
            else callback.onFailed(code);
        });
    }

    @Override
    public boolean abort() {
        aborted = true;
        return true;
    }

    public interface Work<T> {
        T run();
    }

    /** A refused call: 302 wrong token, 404 no such account, 414 bad argument, 802 no right, 803 no such team,
     *  804 not in the team, 808 application sent, 809 already in the team, 1000 not logged in, 7101 blacklisted. */
    public static final class Fail extends RuntimeException {
        final int code;

        public Fail(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }
}
