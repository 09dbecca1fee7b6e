/*
 * Screen that inflates the activity_alt_paypw layout and does no further setup, because its init
 * body is empty.
 */
package im.weimo.app.activity.secure;

import android.os.Bundle;

import com.dl.common.base.BaseActivity;

import im.weimo.app.R;

public class AltPaypwActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_alt_paypw;
    }

    @Override
    public void init(Bundle savedInstanceState) {

    }
}
