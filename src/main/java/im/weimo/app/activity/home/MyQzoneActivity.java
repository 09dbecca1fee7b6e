/*
 * Screen with the activity_my_qzone layout that is opened through start and closed through the
 * back icon; init sets nothing up.
 */
package im.weimo.app.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

/**
 * Description: 我的动态
 */
public class MyQzoneActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_qzone;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }

    /**
     * Launches without a request code, so no result comes back, and plays the forward animation
     * that pairs with the backward() in onViewClicked.
     */
    public static void start(Activity activity){
        Intent intent = new Intent(activity,MyQzoneActivity.class);
        activity.startActivity(intent);
        BGASwipeBackHelper.executeForwardAnim(activity); //左滑进入动画
    }
}
