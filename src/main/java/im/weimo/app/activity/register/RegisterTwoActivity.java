/*
 * Shows the entered phone number with a "+86-" prefix and asks whether it can receive SMS. Yes
 * forwards to RegisterThreeActivity with the prefixed label text. No shows a toast and closes, and
 * back closes with the swipe-back animation.
 */
package im.weimo.app.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;
import im.weimo.app.common.ToastHelper;

public class RegisterTwoActivity extends BaseActivity {

    @BindView(R.id.phone_num_tip)
    TextView tvPhone;
    private String phoneNum;

    @Override
    public int getContentViewId() {
        return R.layout.activity_register_two;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            phoneNum = intent.getStringExtra("input_phone_num");
            tvPhone.setText("+86-"+ phoneNum);
        }
    }

    @OnClick({R.id.iv_back,  R.id.accept_yes, R.id.accept_no})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                BGASwipeBackHelper.executeBackwardAnim(RegisterTwoActivity.this);
                break;
            case R.id.accept_yes:
                Intent intent = new Intent(RegisterTwoActivity.this, RegisterThreeActivity.class);
                // The label text, not phoneNum, is passed on. The extra therefore carries the
                // "+86-" prefix, which RegisterThreeActivity strips with substring(4).
                intent.putExtra("input_phone_num",tvPhone.getText().toString().trim());
                mSwipeBackHelper.forward(intent);
                break;
            case R.id.accept_no:
                ToastHelper.showToast(RegisterTwoActivity.this, "对不起，您的手机不能接受短信，无法完成注册");
                finish();
                break;
            default:
                break;
        }
    }


}
