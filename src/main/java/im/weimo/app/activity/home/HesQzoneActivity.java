/*
 * Shows a page from the activity_hes_qzone layout whose only wired action is the back button,
 * which slides the page out through the swipe-back helper inherited from BaseActivity; start opens
 * it with the forward slide animation.
 */
package im.weimo.app.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

public class HesQzoneActivity extends BaseActivity {



    @Override
    public int getContentViewId() {
        return R.layout.activity_hes_qzone;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HesQzoneActivity.class));
        // 这个动画必须在finish或startActivity后使用
        BGASwipeBackHelper.executeForwardAnim(activity);
    }


    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        // Going back through the helper plays the matching slide-out rather than a plain finish.
        mSwipeBackHelper.backward();
    }
}
