package im.weimo.app.api.model;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;

/**
 * The answer of an asynchronous look-up, on the main thread: success, the result and the IM code (200 on success).
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result, int code);

    /** An IM request callback that hands its outcome to the given one. */
    static <T> RequestCallback<T> of(final SimpleCallback<T> callback) {
        return new RequestCallbackWrapper<T>() {
            @Override
            public void onResult(int code, T result, Throwable exception) {
                callback.onResult(code == 200, result, code);
            }
        };
    }
}
