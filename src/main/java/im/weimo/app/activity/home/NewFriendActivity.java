package im.weimo.app.activity.home;

import android.os.Bundle;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

/**
 * Shows activity_new_friend with no setup and no bound views.
 */
public class NewFriendActivity extends BaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_friend;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
