/*
 * Shows the terms of service from a bundled asset HTML file in a PrettyWebView, under a white
 * status bar with dark icons, and releases the web view's callbacks when the activity is
 * destroyed.
 */
package im.weimo.app.activity.secure;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.example.qlibrary.widgets.PrettyWebView;
import com.gyf.immersionbar.ImmersionBar;

import im.weimo.app.R;

public class UserAgreementActivity extends BaseActivity {
    @BindView(R.id.webView)
    PrettyWebView webView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fitsSystemWindows keeps the content below the white status bar instead of drawn under
        // it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        webView.loadUrl("file:///android_asset/tos.html");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.releaseAllWebViewCallback();
    }

    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }
}
