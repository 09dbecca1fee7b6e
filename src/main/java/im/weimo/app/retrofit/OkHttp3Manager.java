/*
 * Builds one shared OkHttpClient lazily on the first call, with ten-second connect and read
 * timeouts. Every later call returns that same instance.
 */
package im.weimo.app.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one HTTP client the app uses. */
public final class OkHttp3Manager {

    /**
     * Null until the first getOkHttpClient call.
     */
    private static OkHttpClient client;

    private OkHttp3Manager() {
    }

    /**
     * synchronized, so two threads making the first call cannot each build a client.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }
}
