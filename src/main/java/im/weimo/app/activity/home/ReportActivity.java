/*
 * Collects and sends a report against a user or a team. start puts the name, account and report
 * type into the intent. init marks the first reason and calls parseIntent, which fills the header.
 * The three reason options switch a single visible marker and set the static flag to 1, 2 or 3.
 * sendToNet posts the chosen reason, the typed text and a target id. A touch outside the focused
 * input closes the keyboard.
 */
package im.weimo.app.activity.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.NetUtil;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.report_content)
    EditText reportContent;

    public static final String EXTRA_NAME = "extra_name";
    public static final String EXTRA_ACCOUNT = "extra_account";
    public static final String EXTRA_TYPE = "extra_type";
    public static final int PERSONAL_FLAG = 1;
    public static final int TEAM_FLAG = 2;
    /**
     * flag is static, so all ReportActivity instances share it; init sets it back to 1 so each new
     * screen starts on the first reason.
     */
    private static int flag;
    private int reportType = PERSONAL_FLAG;
    private String name;
    private String account;
    @BindView(R.id.iv_trouble_tip)
    ImageView ivTroubleTip;
    @BindView(R.id.iv_money_tip)
    ImageView ivMoneyTip;
    @BindView(R.id.iv_sex_tip)
    ImageView ivSexTip;
    @BindView(R.id.team_name_report)
    TextView reportName;
    @BindView(R.id.team_id_report)
    TextView reportId;


    @Override
    public int getContentViewId() {
        return R.layout.activity_report;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // This pairs with flag = 1 on the next line, so the visible marker and the type that is
        // sent agree from the start.
        ivTroubleTip.setVisibility(View.VISIBLE);
        flag = 1;
        parseIntent();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        name = intent.getStringExtra(EXTRA_NAME);
        account = intent.getStringExtra(EXTRA_ACCOUNT);
        // A missing type extra defaults to a personal report.
        reportType = intent.getIntExtra(EXTRA_TYPE, PERSONAL_FLAG);
        // The header is filled only when both extras are present; otherwise the labels keep their
        // layout text.
        if (name != null && account != null) {
            reportName.setText(name);
            reportId.setText(account);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar is styled after super.onCreate, with a 0.2 alpha and a light font on the
        // app color.
        ImmersionBar.with(this).statusBarAlpha(0.2f)                               //状态栏透明度
                .statusBarColor(R.color._53CAC3)                     //状态栏颜色
                .statusBarDarkFont(false)                              //状态栏字体为亮色
                .fitsSystemWindows(true)
                .init();
    }

    public static void start(Context context, String name, String account, int type) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_TYPE, type);
        // NEW_TASK lets a caller start this screen from a non-Activity Context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @OnClick({R.id.iv_back_report, R.id.report_trouble_tip, R.id.report_money_tip, R.id.report_sex_tip, R.id.send_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back_report:
                mSwipeBackHelper.backward();
                break;
            // Each option shows only its own marker and sets flag, which is sent as the "type"
            // parameter.
            case R.id.report_trouble_tip:
                ivMoneyTip.setVisibility(View.GONE);
                ivSexTip.setVisibility(View.GONE);
                ivTroubleTip.setVisibility(View.VISIBLE);
                flag = 1;
                break;
            case R.id.report_money_tip:
                ivMoneyTip.setVisibility(View.VISIBLE);
                ivSexTip.setVisibility(View.GONE);
                ivTroubleTip.setVisibility(View.GONE);
                flag = 2;
                break;
            case R.id.report_sex_tip:
                ivMoneyTip.setVisibility(View.GONE);
                ivSexTip.setVisibility(View.VISIBLE);
                ivTroubleTip.setVisibility(View.GONE);
                flag = 3;
                break;
            case R.id.send_report:
                sendToNet();
                break;
        }
    }

    private void sendToNet() {
        Map<String, Object> params = new HashMap<>();
        // For a personal report, the id sent is the "symbol" entry from the user's extension map
        // rather than the account, so the provider must know that account. For a team report, the
        // account itself is sent, and any other type sends no reportuserId.
        if (reportType == PERSONAL_FLAG) {
            params.put("reportuserId", (String) ((NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account)).getExtensionMap().get("symbol"));
        } else if (reportType == TEAM_FLAG) {
            params.put("reportuserId", account);
        }
        // The text is sent exactly as typed, including when it is empty.
        params.put("body", reportContent.getText().toString());
        params.put("type", flag);
        // When there is no network, nothing is sent and no message is shown.
        if (NetUtil.isConnected(this)) {
            RetrofitUtils.getInstance().getMomeyService()
                    .reportUser(TokenUtils.getAuthenHeader(), params)
                    .enqueue(new StringCallBack<Code>() {
                        @Override
                        public void onResponse(Call<Code> call, Response<Code> response) {
                            // An HTTP success with code 200 thanks the user and closes the screen,
                            // any other code shows the server's msg and still closes, and a
                            // non-2xx response stays open with a toast.
                            if (response.isSuccessful()) {
                                if (response.body().getCode() == 200) {
                                    ToastUtil.warn("举报成功，请耐心等待");
                                    mSwipeBackHelper.backward();
                                } else {
                                    ToastUtil.warn(response.body().getMsg());
                                    mSwipeBackHelper.backward();
                                }
                            } else {
                                ToastHelper.showToast(ReportActivity.this, "网络连接失败");
                            }

                        }

                    });

        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, so a gesture hides the keyboard at most once, and
        // the event still goes to super so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (InputMethodUtil.isShouldHideInput(this.getCurrentFocus(), ev)) {
                InputMethodUtil.closeKeybord(reportContent, this);
                // 用户触摸时隐藏键盘
                reportContent.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }


}
