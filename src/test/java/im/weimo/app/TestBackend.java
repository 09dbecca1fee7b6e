package im.weimo.app;

import android.os.Looper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;

import im.weimo.app.api.NimUIKit;
import im.weimo.app.config.DataCache;
import im.weimo.app.entity.Envelope;
import im.weimo.app.entity.RegisteUser;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.server.WeiMoServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in backend for a test class: start() in @BeforeClass (a fresh server on a free port,
 * the app's base URL pointed at it), stop() in @AfterClass, register(...) for users, await(call)
 * to run a call as the screens do.
 */
public final class TestBackend {

    public static WeiMoServer server;

    private TestBackend() {
    }

    public static WeiMoServer start() throws IOException {
        server = new WeiMoServer().start(0);
        System.setProperty("weimo.base_url", server.baseUrl());
        return server;
    }

    public static void stop() {
        server.stop();
        System.clearProperty("weimo.base_url");
    }

    /** A registered user: profile filled in, login password set. */
    public static final class Account {
        public final String id;
        public final String loginToken;
        public final String imToken;

        Account(String id, String loginToken, String imToken) {
            this.id = id;
            this.loginToken = loginToken;
            this.imToken = imToken;
        }

        /** The Authorization header the app sends for this user. */
        public String header() {
            return "Bearer " + loginToken;
        }
    }

    /** Registers through the app's own services, with the nickname "用户" + the phone's last four digits. */
    public static Account register(String phone, String password) {
        return register(phone, password, "用户" + phone.substring(phone.length() - 4));
    }

    public static Account register(String phone, String password, String nickname) {
        RetrofitUtils api = RetrofitUtils.getInstance();
        ok(api.getLoginService().getCode("", phone, 4));
        RegisteUser.DataBean data = ok(api.getLoginService().register(phone, server.smsCode(phone))).getData();
        String header = "Bearer " + data.getLoginToken();
        Map<String, Object> profile = new HashMap<>();
        profile.put("avatar", "");
        profile.put("nickname", nickname);
        profile.put("birthAt", "1995-06-15");
        profile.put("gender", 1);
        profile.put("marital", "未婚");
        profile.put("height", "170");
        profile.put("sign", "");
        ok(api.getUserService().updateUserDataNew(header, profile));
        ok(api.getSecureService().changePassword(header, password, ""));
        return new Account(data.getUser().get_id(), data.getLoginToken(), data.getImToken());
    }

    /** Runs the call on this thread; fails unless the server answers code 200. */
    private static <T extends Envelope<?>> T ok(Call<T> call) {
        try {
            T body = call.execute().body();
            if (body == null || body.getCode() != 200) {
                throw new AssertionError(call.request().url() + ": " + (body == null ? "no answer" : body.getMsg()));
            }
            return body;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Enqueues the call and idles the main looper until its callback has run there. */
    public static <T> Response<T> await(Call<T> call) throws InterruptedException {
        AtomicReference<Object> result = new AtomicReference<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, Response<T> response) {
                result.set(Looper.myLooper() == Looper.getMainLooper() ? response : new AssertionError("callback off the main thread"));
            }

            @Override
            public void onFailure(Call<T> c, Throwable t) {
                result.set(new AssertionError(t));
            }
        });
        waitUntil(() -> result.get() != null);
        if (!(result.get() instanceof Response)) {
            throw result.get() == null ? new AssertionError("no answer") : (AssertionError) result.get();
        }
        @SuppressWarnings("unchecked") Response<T> response = (Response<T>) result.get();
        return response;
    }

    /** Logged in as the login screens leave it: the server token in SP, the IM session open, DataCache's account. */
    public static void logIn(Account a) {
        SPUtils.putStringValue("user_info", "loginToken", a.loginToken);
        int[] code = {0};
        NimUIKit.login(new LoginInfo(a.id, a.imToken), new RequestCallbackWrapper<LoginInfo>() {
            @Override
            public void onResult(int c, LoginInfo result, Throwable exception) {
                code[0] = c;
            }
        });
        waitUntil(() -> code[0] != 0);
        if (code[0] != 200) {
            throw new AssertionError("IM login answered " + code[0]);
        }
        DataCache.setAccount(a.id);
    }

    /** Idles the main looper until no call to the server is on its way and every answer is handled. */
    public static void settle() {
        okhttp3.Dispatcher calls = im.weimo.app.retrofit.OkHttp3Manager.getOkHttpClient().dispatcher();
        waitUntil(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while an answer is on its way, until the condition holds (30 s at most). */
    public static void waitUntil(BooleanSupplier done) {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
