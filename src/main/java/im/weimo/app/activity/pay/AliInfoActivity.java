/*
 * Shows whether an Alipay account is bound and lets the user bind or unbind it. init chooses the
 * state from the nickname stored under "user_info", and the flag field (true means unbound)
 * decides what the button does. Binding runs as a chain: bindV2 fetches an auth string from the
 * server, authV2 runs the Alipay AuthTask on a new thread and posts the result to mHandler, and on
 * status "9000" with code "200" aliBind sends the auth code to the server, which stores the uid
 * and nickname. Unbinding calls the server, then resets the view and removes both stored values.
 */
package im.weimo.app.activity.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.alipay.sdk.app.AuthTask;
import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.entity.AliInfoStr;
import im.weimo.app.entity.BindAli;
import im.weimo.app.entity.BundleBean;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.AuthResult;
import im.weimo.app.utils.TokenUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 支付宝绑定信息
 */
public class AliInfoActivity extends BaseActivity {

    /**
     * The what value that authV2 puts on its message and that mHandler matches on.
     */
    private static final int SDK_AUTH_FLAG = 2;

    @BindView(R.id.ali_account)
    TextView aliAccount;
    @BindView(R.id.ali_name)
    TextView aliName;
    @BindView(R.id.ali_nickname)
    TextView aliNickname;
    @BindView(R.id.btn_bind)
    Button btnBind;

    /**
     * True while no account is bound, so a tap binds; changed only in init and in the success
     * callbacks of aliBind and unbindV2.
     */
    private boolean flag;
    private String authInfo;

    /**
     * Created with the no-argument Handler constructor, it runs on the looper of the thread that
     * built the activity, so the auth result from authV2's worker thread is handled where views
     * can be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG:
                    // msg.obj is the Map that authV2 got from AuthTask.authV2.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    //判断resultStatus 为9000且result_code
                    // 为200则代表授权成功，其他状态码为失败
                    if (TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // The view switches to the bound look at once, while flag is only set to
                        // false in aliBind's success callback.
                        aliBind(authResult.getAuthCode());
                        changeBtnColor(1);
                    } else {
                        // 其他状态值则为授权失败
                        Log.d("AliInfoActivity", "授权失败" + authResult);
                        // On failure the screen state and flag are left as they were.
                        ToastUtil.warn("授权失败");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The context is cast to Activity for the forward animation, so callers must pass an Activity.
     */
    public static void start(Context context) {
        Intent intent =new Intent(context, AliInfoActivity.class);
        context.startActivity(intent);
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }
    @Override
    public void init(Bundle savedInstanceState) {
        // Bound is decided by the stored nickname alone; the stored uid is not checked here.
        if(!SPUtils.getStringValue("user_info", "user_ali_nickName", "").isEmpty()) {
            // Account and real name are always masked; only the nickname is shown in clear.
            aliAccount.setText("**********");
            aliName.setText("******");
            aliNickname.setText(SPUtils.getStringValue("user_info", "user_ali_nickName", ""));
            changeBtnColor(1);
            flag = false;
        }else{
            aliAccount.setText("未绑定");
            aliName.setText("未绑定");
            aliNickname.setText("未绑定");
            changeBtnColor(2);
            flag = true;
        }

    }
    /**
     * 1：已绑定，显示解绑按钮；2：未绑定，显示绑定按钮
     */
    private void changeBtnColor(int state) {
        switch (state) {
            case 2:
                btnBind.setText("一键绑定");
                aliAccount.setText("未绑定");
                aliName.setText("未绑定");
                aliNickname.setText("未绑定");
                btnBind.setBackgroundResource(R.drawable.select_btn_dark_blue);
                btnBind.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                btnBind.setText("立刻解绑");
                aliAccount.setText("**********");
                aliName.setText("******");
                // Reads the nickname from storage, so it must be saved before this runs, as
                // aliBind does.
                aliNickname.setText(SPUtils.getStringValue("user_info", "user_ali_nickName", ""));
                btnBind.setBackgroundResource(R.drawable.common_btn_gray);
                btnBind.setTextColor(getResources().getColor(R.color._9A9A9A));
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_pay_info;
    }

    @OnClick({R.id.iv_back, R.id.btn_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.btn_bind:
                if(flag){
                    bindV2();
                }else{
                    unbindV2();
                }
                break;
        }
    }

    private void bindV2() {
        // Only a 2xx response with code 200 goes on to authorization; any other response does
        // nothing visible.
        RetrofitUtils.getInstance().getSecureService().getAliInfoStr(TokenUtils.getAuthenHeader()).enqueue(new StringCallBack<AliInfoStr>() {
            @Override
            public void onResponse(Call<AliInfoStr> call, Response<AliInfoStr> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        authInfo = response.body().getData();
                        authV2(authInfo);
                    }
                }
            }
        });

    }
    private void aliBind(String authCode) {
        // On code 200 the uid and nickname are stored first, because changeBtnColor(1) reads the
        // nickname back from storage.
        RetrofitUtils.getInstance().getSecureService().bindAli(TokenUtils.getAuthenHeader(), authCode).enqueue(new StringCallBack<BindAli>() {
            @Override
            public void onResponse(Call<BindAli> call, Response<BindAli> response) {
                if(response.isSuccessful()){
                    if(response.body().getCode()==200) {
                        SPUtils.putStringValue("user_info", "user_ali_uid", response.body().getData().getAliUid());
                        SPUtils.putStringValue("user_info", "user_ali_nickName", response.body().getData().getAliNickname());
                        changeBtnColor(1);
                        // From here the next tap unbinds.
                        flag = false;
                    }
                }
            }
        });
    }
    private void unbindV2() {
        // Unlike the other calls this one overrides onFailure, only to log the error.
        RetrofitUtils.getInstance().getSecureService().unBundAli(TokenUtils.getAuthenHeader()).enqueue(new StringCallBack<BundleBean>() {
            @Override
            public void onResponse(Call<BundleBean> call, Response<BundleBean> response) {
                if(response.isSuccessful()){
                    if(response.body().getCode()==200) {
                        ToastUtil.warn("解绑成功");
                        // Safe to run before the removals below, since the unbound case does not
                        // read storage.
                        changeBtnColor(2);
                        flag = true;
                        // With the nickname gone, init shows the unbound state the next time the
                        // screen opens.
                        SPUtils.removeData("user_info", "user_ali_nickName");
                        SPUtils.removeData("user_info", "user_ali_uid");
                    }
                }
            }

            @Override
            public void onFailure(Call<BundleBean> call, Throwable t) {
                Log.d("AliInfo",String.valueOf(t.getMessage()));
            }
        });
    }
    private void authV2(String data) {
        // AuthTask.authV2 blocks until the Alipay step returns, so it runs off the main thread.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(AliInfoActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(data, true);

                // The result is wrapped with SDK_AUTH_FLAG so mHandler picks the auth case.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // A new thread is started for every bind attempt.
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
}
