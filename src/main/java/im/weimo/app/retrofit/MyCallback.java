package im.weimo.app.retrofit;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/** An OkHttp callback whose failure (no answer from the server) is only logged. */
public abstract class MyCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        Log.w("MyCallback", "request failed: " + call.request().url(), e);
    }
}
