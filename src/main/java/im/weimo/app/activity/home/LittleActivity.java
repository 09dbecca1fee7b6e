/*
 * Opens a page from the activity_little layout whose back button slides it out through the
 * inherited swipe-back helper; start launches it with the forward slide animation.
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

public class LittleActivity extends BaseActivity {



    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }


    @Override
    public int getContentViewId() {
        return R.layout.activity_little;
    }

    @Override
    public void init(Bundle savedInstanceState) {
    }
    public static void start(Context context) {
        context.startActivity(new Intent(context, LittleActivity.class));
        // The cast means start needs an Activity as its context; any other Context here throws
        // ClassCastException.
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }
}
