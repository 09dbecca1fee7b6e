/*
 * A static help screen built from its layout; the only control wired up is tv_back, which leaves
 * through the swipe-back helper.
 */
package im.weimo.app.activity.setting;

import android.os.Bundle;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

/** 帮助与反馈: answers to common questions. */
public class HelpActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_help;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        findViewById(R.id.tv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
    }
}
