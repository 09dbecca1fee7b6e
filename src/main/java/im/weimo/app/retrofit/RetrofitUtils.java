package im.weimo.app.retrofit;

import android.os.Handler;
import android.os.Looper;

import im.weimo.app.R;
import im.weimo.app.WeiMoApp;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hands out the server's services. The base URL is the string resource base_url, or the system
 * property weimo.base_url when set; a changed setting builds a new Retrofit. Callbacks run on the
 * main thread.
 */
public final class RetrofitUtils {

    private static RetrofitUtils instance;

    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitUtils(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkHttp3Manager.getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .build();
    }

    public static synchronized RetrofitUtils getInstance() {
        String url = getBaseUrl();
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitUtils(url);
        }
        return instance;
    }

    /** The server's base URL, ending in "/". */
    public static String getBaseUrl() {
        String url = System.getProperty("weimo.base_url");
        return url == null || url.isEmpty() ? WeiMoApp.getInstance().getString(R.string.base_url) : url;
    }

    public LoginService getLoginService() {
        return retrofit.create(LoginService.class);
    }

    public UserService getUserService() {
        return retrofit.create(UserService.class);
    }

    public SecureService getSecureService() {
        return retrofit.create(SecureService.class);
    }

    public MomeyService getMomeyService() {
        return retrofit.create(MomeyService.class);
    }

    public RedPacketService getRedPacketService() {
        return retrofit.create(RedPacketService.class);
    }
}
