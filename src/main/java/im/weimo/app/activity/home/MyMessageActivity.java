/*
 * Screen with the activity_my_mssage layout whose only behaviour is leaving through the swipe-back
 * helper when the back icon is tapped, since init sets nothing up.
 */
package im.weimo.app.activity.home;

import android.os.Bundle;

import butterknife.OnClick;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

/**
 * Description: 个人信息
 */
public class MyMessageActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_mssage;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }
}
