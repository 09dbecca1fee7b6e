package im.weimo.app.activity.home;

import android.os.Bundle;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

/** The emergency contact page opened from EmergencyActivity (a plain page). */
public class ContractActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_contract;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
    }
}
