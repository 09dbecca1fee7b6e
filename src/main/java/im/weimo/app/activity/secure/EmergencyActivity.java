/*
 * Screen with a set of clickable views, all routed to a single handler that branches on the view
 * id. The confirm button shows a fixed toast, one link opens ContractActivity, back uses the
 * swipe-back helper, and the two tip texts are bound but do nothing when clicked. init does no
 * setup.
 */
package im.weimo.app.activity.secure;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;

import im.weimo.app.R;
import im.weimo.app.activity.home.ContractActivity;

@Deprecated
public class EmergencyActivity extends BaseActivity {

    @BindView(R.id.contract_tip_1)
    TextView contractTip1;
    @BindView(R.id.contract_tip_2)
    TextView contractTip2;

    @OnClick({R.id.btn_land, R.id.contract_tip_1, R.id.contract_tip_2, R.id.iv_back,R.id.jump_contract})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_land:
                ToastUtil.warn("设置成功");
                break;
            case R.id.contract_tip_1:
                break;
            case R.id.contract_tip_2:
                break;
            case R.id.jump_contract:
                startActivity(new Intent(EmergencyActivity.this, ContractActivity.class));
                break;
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_emergency;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
