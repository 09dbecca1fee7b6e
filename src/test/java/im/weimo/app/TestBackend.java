package im.weimo.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.example.qlibrary.utils.SPUtils;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;

import im.weimo.app.api.NimUIKit;
import im.weimo.app.config.DataCache;
import im.weimo.app.entity.Envelope;
import im.weimo.app.entity.RegisteUser;
import im.weimo.app.entity.UpdateUserBean;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.server.WeiMoServer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in backend for a test class: start() in @BeforeClass (a fresh server on a free port,
 * the app's base URL pointed at it), stop() in @AfterClass, register(...) for users, await(call)
 * to run a call as the screens do; and the helpers the tests share to go through screens.
 */
public final class TestBackend {

    public static WeiMoServer server;

    private TestBackend() {
    }

    public static WeiMoServer start() throws IOException {
        server = new WeiMoServer().start(0);
        serverBack();
        return server;
    }

    /** Points the app at the stand-in server (again, after httpErrors() or noAnswer()). */
    public static void serverBack() {
        System.setProperty("weimo.base_url", server.baseUrl());
    }

    /** Points the app at a path of the stand-in server where every call answers HTTP 404. */
    public static void httpErrors() {
        System.setProperty("weimo.base_url", server.baseUrl() + "file/");
    }

    /** Points the app at a port where nothing listens, so no call gets an answer. */
    public static void noAnswer() {
        System.setProperty("weimo.base_url", "http://127.0.0.1:1/");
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
    public static <T> Response<T> await(Call<T> call) {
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
            throw (AssertionError) result.get();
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

    /** The screen the activity started last, running. */
    public static <T extends Activity> T open(Class<T> type, Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Clicks, then lets what the click posted run (the click guard of the bound views resets). */
    public static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item of the dialog shown last. */
    public static void clickDialog(String text) {
        TextView v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view showing exactly this text, or null. */
    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView hit = find(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** What a camera reads off the screen's code (a pixel-exact picture, so read as a pure code). */
    public static String read(Activity qr) throws Exception {
        Bitmap b = ((BitmapDrawable) qr.<ImageView>findViewById(R.id.qr_code_generate).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** A 4x4 picture, p.png in the app's files. */
    public static File pictureFile() throws IOException {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Gives the user an 8x8 avatar (b.png in the app's cache) on the server. */
    public static void setAvatar(Account a) throws IOException {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "b.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UpdateUserBean bean = new UpdateUserBean();
        bean.setAvatar(png.toURI().toString());
        await(RetrofitUtils.getInstance().getUserService().updateUser(a.header(), bean));
    }
}
