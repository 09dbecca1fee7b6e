/*
 * Screen that shows the activity_update_login_pw layout; init is empty, so nothing is bound,
 * loaded or wired after inflation.
 */
package im.weimo.app.activity.secure;

import android.os.Bundle;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

@Deprecated
public class ChangeLoginPwActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_update_login_pw;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
