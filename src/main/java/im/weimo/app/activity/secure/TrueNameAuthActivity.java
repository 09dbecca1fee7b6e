/*
 * Lets the user submit a real name and ID number for identity authentication and, once verified,
 * shows the stored values masked and locked. init reads the state from the trains_author intent
 * extra, and only state 2 locks the form at start; otherwise the button sends both fields through
 * the secure service. A successful reply with code 200 stores the name, the number and auth state
 * 2 in the user_info preferences, then locks the form through changeColor, the same path init
 * uses.
 */
package im.weimo.app.activity.secure;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.DataUtil;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.entity.Authen;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.ColorFilterTextWatcher;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

public class TrueNameAuthActivity extends BaseActivity {
    @BindView(R.id.true_name)
    EditText trueName;
    @BindView(R.id.true_num)
    EditText trueNum;
    @BindView(R.id.btn_auth)
    TextView btn_auth;
    @BindView(R.id.card_type_tip)
    TextView tvCardType;

    /**
     * Auth state taken from the trains_author intent extra; 0 when the extra is absent.
     */
    private int flag;

    @Override
    public int getContentViewId() {
        return R.layout.activity_ture_name_auth;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getIntent() != null)
            flag = getIntent().getIntExtra("trains_author", 0);
        setAuthorStats(flag);
        trueName.addTextChangedListener(new ColorFilterTextWatcher(this,btn_auth));
        trueNum.addTextChangedListener(new ColorFilterTextWatcher(this,btn_auth));
    }

    /**
     * Only 2 changes the screen; -1, 0, 1 and any other value leave both fields editable and the
     * button visible.
     */
    private void setAuthorStats(int i) {
        switch (i) {
            case -1:
            case 0:
            case 1:
                break;
            case 2:
                changeColor();
                break;
        }
    }

    /**
     * Reads the saved name and number from the user_info preferences, not from the fields, so the
     * masked text shown is what the last successful call stored.
     */
    private void changeColor() {
        String user_auth_name = SPUtils.getStringValue("user_info", "user_auth_name", "");
        String user_auth_no = SPUtils.getStringValue("user_info", "user_auth_no", "");
        trueName.setText(DataUtil.hideChineseName(user_auth_name));
        trueNum.setText(DataUtil.hideIdCard(user_auth_no));
        // Disabling both fields and hiding the button stops a second submission from this screen.
        trueNum.setEnabled(false);
        trueName.setEnabled(false);
        trueName.setTextColor(getResources().getColor(R.color._BFBEBE));
        trueNum.setTextColor(getResources().getColor(R.color._BFBEBE));
        tvCardType.setTextColor(getResources().getColor(R.color._BFBEBE));
        btn_auth.setVisibility(View.GONE);
    }

    private void sendDataToNet() {
        String realName = trueName.getText().toString().trim();
        String cardID = trueNum.getText().toString().trim();
        // Whitespace-only input trims to empty and returns silently, with no request and no
        // message.
        if (realName.equals("") || cardID.equals(""))
            return;

        RetrofitUtils.getInstance().getSecureService().authent(TokenUtils.getAuthenHeader(), realName, cardID).enqueue(new StringCallBack<Authen>() {
            @Override
            public void onResponse(Call<Authen> call, Response<Authen> response) {
                // A non-2xx HTTP status is reported as a network failure; a 2xx reply whose body
                // code is anything other than 200 shows the server's own message.
                if (!response.isSuccessful()) {
                    ToastUtil.warn("网络连接失败，请检测网络后重试");
                } else if (response.body().getCode() == 200) {
                    ToastUtil.warn("认证成功");
                    Authen.DataBean data = response.body().getData();
                    SPUtils.putStringValue("user_info", "user_auth_name", data.getAuthenticationName());
                    SPUtils.putStringValue("user_info", "user_auth_no", data.getAuthenticationNo()); // 保存证件号信息
                    // 2 is the value setAuthorStats treats as authenticated, matching the locked
                    // state changeColor applies next.
                    SPUtils.putIntValue("user_info", "user_auth", 2);
                    changeColor();
                } else
                    ToastUtil.warn(response.body().getMsg());
            }
        });
    }

    @OnClick({R.id.tv_back, R.id.btn_auth})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.btn_auth:
                sendDataToNet();
                break;
        }
    }
}
