/*
 * A login sub-screen that shows layout activity_sub_login and does nothing in init. Its one action
 * is the back icon, which slides the page away through the swipe-back helper, pairing with the
 * forward animation played in start.
 */
package im.weimo.app.activity.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

public class SubLoginActivity extends BaseActivity {


    public static void start(Context context) {
        Intent intent = new Intent(context, SubLoginActivity.class);
        context.startActivity(intent);
        // The context is cast to Activity, so callers must pass an Activity.
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_sub_login;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }



    @OnClick({R.id.iv_back})
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }
}
