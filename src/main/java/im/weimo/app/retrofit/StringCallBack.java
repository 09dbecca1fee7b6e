package im.weimo.app.retrofit;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;

/** A Retrofit callback whose failure (no answer from the server) is only logged. */
public abstract class StringCallBack<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.w("StringCallBack", "request failed: " + call.request().url(), t);
    }
}
