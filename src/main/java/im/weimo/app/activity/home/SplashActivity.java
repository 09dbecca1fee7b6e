/*
 * Shows the launch screen, starts a one-shot location fix whose "lat,long" result goes to shared
 * preferences, and runs an update check. The first launch in a process shows a splash background.
 * onResume then waits 2000 ms, polls every 100 ms until the SDK has initialised, and either routes
 * through onIntent or opens the login screen. Later launches route straight away in onCreate.
 * onIntent sends users with no cached account to login. Otherwise it turns a notification or FCM
 * payload into an optional extra for NewHomeActivity, and the splash then finishes. The static
 * firstEnter and the customSplash field decide which of these paths runs.
 */
package im.weimo.app.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocationClient;
import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.weimo.app.R;
import im.weimo.app.activity.login.AccountLoginActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.activity.UI;
import im.weimo.app.config.DataCache;
import im.weimo.app.location.helper.NimLocationManager;
import im.weimo.app.utils.CheckUpdateUtils;
import im.weimo.app.utils.SysInfoUtil;
import im.weimo.app.utils.TokenUtils;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p/>
 * 启动/欢迎界面
 * <p/>
 */
public class SplashActivity extends UI {

    private static final String TAG = "SplashActivity";
    /**
     * Static, so it outlives this activity instance: only the first SplashActivity created in the
     * process shows the splash, and later ones route immediately from onCreate.
     */
    private static boolean firstEnter = true; // 是否首次进入

    /**
     * Set by the location callback as latitude and longitude joined by a comma, e.g. 30.25 and
     * 120.17 give "30.25,120.17".
     */
    private static String locationInfo;//本地的经纬度信息

    private AMapLocationClient locationClientSingle;//单次定位
    /**
     * True while the splash background is up and the delayed routing has not run yet; onNewIntent
     * checks it so it does not route a second time in that window.
     */
    private boolean customSplash = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);

        // Cleared again in onDestroy, so the flag covers this activity's lifetime.
        DataCache.setMainTaskLaunching(true);

        getLocation();

        CheckUpdateUtils.weatherUpdate(this);

        // A restored activity gets an empty intent, so notification extras from the old launch are
        // not handled again by onIntent.
        if (savedInstanceState != null) {
            setIntent(new Intent());
        }

        if (!firstEnter) {
            onIntent();
        } else {
            showSplashView();
        }
    }

    private void showSplashView() {
        getWindow().setBackgroundDrawableResource(R.drawable.splash_bg);
        customSplash = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 在这里处理程序在运行过程中，收到新的点击消息/通知的情况
        setIntent(intent);

        // While the splash is pending, the intent stored above is read later by the delayed
        // runnable, so routing here would duplicate it.
        if (!customSplash) {
            onIntent();
        }
    }

    private void getLocation() {
        locationClientSingle = new AMapLocationClient(this);

        NimLocationManager locationManager = new NimLocationManager(this, location -> {
            locationInfo = location.getLatitude() + "," + location.getLongitude();
            // Stored under file "user_info" and key "local_location", so the value survives after
            // this activity finishes.
            SPUtils.putStringValue("user_info", "local_location", locationInfo);//保存本地的经纬度
            Log.d("SplashActivity", locationInfo + "");
        });

        // The fix is delivered through NimLocationManager, which wraps the lambda above.
        locationClientSingle.setLocationListener(locationManager);
        locationClientSingle.startLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // firstEnter is cleared before anything is scheduled, so later resumes of this or another
        // instance never start the wait again.
        if (firstEnter) {
            firstEnter = false;
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    // 等待 SDK 初始化完成
                    if (!NimUIKit.isInitComplete()) {
                        // Re-posts this same runnable; it is created on the main thread, so
                        // polling stays on that thread until isInitComplete returns true.
                        new Handler().postDelayed(this, 100);
                        return;
                    }

                    // Cleared before routing so that any intent arriving after this point is
                    // handled directly by onNewIntent.
                    customSplash = false;
                    // 自动登录
                    if (canAutoLogin()) {
                        onIntent();
                    } else {
                        //转到登录页面
                        AccountLoginActivity.start(SplashActivity.this);
                        finish();
                    }
                }
            };


            // With the splash shown, routing starts only after 2000 ms, plus whatever SDK polling
            // follows.
            if (customSplash) {
                new Handler().postDelayed(r, 2000);
            } else {
                r.run();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the enter and exit animations for every finish of this activity.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DataCache.setMainTaskLaunching(false);

        // Safe to call here because onCreate always creates the client via getLocation before any
        // destroy.
        locationClientSingle.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 不保存任何状态
        outState.clear();
    }

    private void onIntent() {
        if (TextUtils.isEmpty(DataCache.getAccount())) {
            // The login screen is opened only when SysInfoUtil.stackResumed reports false; the
            // splash finishes in both cases.
            if (!SysInfoUtil.stackResumed(SplashActivity.this)) {
                AccountLoginActivity.start(SplashActivity.this);
            }
            finish();
        } else {
            // 已经登录过了，处理过来的请求
            Intent intent = getIntent();
            if (intent != null) {
                // The NIM notification extra is checked before the FCM payload, and its handler
                // returns early.
                if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
                    parseNotifyIntent(intent);
                    return;
                } else if (NIMClient.getService(MixPushService.class).isFCMIntent(intent)) {
                    parseFCMNotifyIntent(NIMClient.getService(MixPushService.class).parseFCMPayload(intent));
                }
            }
            if (!firstEnter && intent == null) {
                // APP已运行在后台，直接回到APP
                finish();
            } else {
                showMainActivity();
            }
        }

    }

    // 是否能自动登录
    private boolean canAutoLogin() {
        // All three values must be non-empty for auto login; a single missing value sends the user
        // to the login screen.
        String account = TokenUtils.getUserPhone();
        String token = TokenUtils.getUserPwd();
        String authenheader = TokenUtils.getAuthenHeader();
        // 帐号、密码登录标记和认证头都不为空的情况才能自动登录
        return !(TextUtils.isEmpty(account) || TextUtils.isEmpty(token) || TextUtils.isEmpty(authenheader));
    }


    private void parseNotifyIntent(Intent intent) {
        ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
        // With no list or several messages, home opens with no target; exactly one message is
        // forwarded to home under the same extra key.
        if (messages == null || messages.size() > 1) {
            showMainActivity(null);
        } else {
            Intent tIntent = new Intent();
            tIntent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", messages.get(0));
            showMainActivity(tIntent);
        }
    }

    private void parseFCMNotifyIntent(String payload) {
        // The payload is read as a flat string map, e.g. {"sessionID":"abc","sessionType":"0"}
        // yields session "abc" with type value 0.
        Map<String, String> content = JSON.parseObject(payload, Map.class);
        String sessionId = content.get("sessionID");
        String sessionTypeStr = content.get("sessionType");

        if (sessionId == null || sessionTypeStr == null) {
            showMainActivity(null);
        } else {
            int sessionTypeInt = Integer.valueOf(sessionTypeStr);
            // An empty message with time 0 only carries the session id and type, so home can open
            // that conversation.
            IMMessage message = MessageBuilder.createEmptyMessage(sessionId, SessionTypeEnum.typeOfValue(sessionTypeInt), 0);
            Intent tIntent = new Intent();
            tIntent.putExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT", message);
            showMainActivity(tIntent);
        }
    }

    //进入主界面（首页）
    private void showMainActivity() {
        showMainActivity(null);
    }

    private void showMainActivity(Intent intent) {
        // A null intent opens home with no extra; the splash is always finished afterwards.
        NewHomeActivity.start(SplashActivity.this, intent);
        finish();
    }

}
