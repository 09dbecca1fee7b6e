/*
 * Second step of password recovery. It shows the phone number received under "input_phone_num" and
 * asks whether that phone can receive SMS. Answering no warns and goes back. Answering yes
 * forwards the same number to ForgetPwdThreeActivity.
 */
package im.weimo.app.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;

import retrofit2.Call;
import retrofit2.Response;

/*
 Description :找回密码. 是否接收短信界面
 */
public class ForgetPwdTwoActivity extends BaseActivity {
    @BindView(R.id.phone_num_tip)
    TextView tvPhone;

    /**
     * Read once in init from the launching intent, then reused by the yes branch and by the code
     * request.
     */
    private String phoneNum;

    @Override
    public int getContentViewId() {
        return R.layout.activity_forget_pwd_two;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            phoneNum = mIntent.getStringExtra("input_phone_num");
            // The number is shown with a fixed "+86-" prefix, so "13800000000" displays as
            // "+86-13800000000".
            tvPhone.setText("+86-" + phoneNum);
        }
    }

    @OnClick({R.id.iv_back, R.id.accept_no, R.id.accept_yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.accept_no:// 不接收短信验证码登录
                ToastUtil.warn("对不起，您的手机不能接受短信，所以不能以这种方式登录");
                // After the warning the screen closes, returning to the previous step instead of
                // offering another way on.
                mSwipeBackHelper.backward();
                break;
            case R.id.accept_yes:// 接收验证码去登录
                Intent intent = new Intent(this, ForgetPwdThreeActivity.class);
                // The number is passed on under the same key it arrived with, so the next screen
                // reads it the same way.
                intent.putExtra("input_phone_num", phoneNum);
                mSwipeBackHelper.forward(intent);
                break;
        }
    }

    /**
     * 验证码
     */
    private void getCodeFromNet() {
        // Asks the login service for a code, sending the "loginToken" saved in "user_info" (empty
        // if none), the phone number and 2. Only a response code other than 200 produces feedback,
        // the server's message shown as a warning; success is silent.
        RetrofitUtils.getInstance().getLoginService().getCode(SPUtils.getStringValue("user_info", "loginToken", ""),
                phoneNum, 2).enqueue(new StringCallBack<Code>() {
        @Override
        public void onResponse(Call<Code> call, Response<Code> response) {
            Code codeBean = response.body();
            if (codeBean.getCode() != 200) {
                ToastUtil.warn(codeBean.getMsg());
            }
        }
    });
    }

}
