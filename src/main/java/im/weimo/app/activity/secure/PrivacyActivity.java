/*
 * Shows a bundled privacy page in a PrettyWebView with a white status bar and dark icons. The page
 * is loaded in init, the status bar is styled in onCreate, and the web view's callbacks are
 * released in onDestroy. The back control uses the swipe-back helper.
 */
package im.weimo.app.activity.secure;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.example.qlibrary.widgets.PrettyWebView;
import com.gyf.immersionbar.ImmersionBar;

import im.weimo.app.R;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.webView)
    PrettyWebView webView;

    @Override
    public int getContentViewId() {
        return R.layout.activity_privacy;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Loads privacy.html from the app's assets folder, so no network access is needed.
        webView.loadUrl("file:///android_asset/privacy.html");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so it applies to the already created activity.
        // fitsSystemWindows keeps content below the white status bar.
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after the inherited teardown, to release the callbacks held by the web view.
        webView.releaseAllWebViewCallback();
    }


    @OnClick(R.id.tv_back)
    public void onViewClicked() {
        mSwipeBackHelper.backward();
    }
}
