/*
 * Fills the version label with 版本 plus AppUtil.getVersionName and ties the back control to the
 * swipe-back helper.
 */
package im.weimo.app.activity.home;

import android.os.Bundle;
import android.widget.TextView;

import com.dl.common.base.BaseActivity;
import com.example.qlibrary.utils.AppUtil;

import im.weimo.app.R;

/** 关于我们: the app's name and version. */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AppUtil.getVersionName(this));
        // Closes through the swipe-back helper's backward() rather than finish() directly.
        findViewById(R.id.tv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
    }
}
