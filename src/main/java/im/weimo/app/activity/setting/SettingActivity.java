/*
 * Settings screen that shows the app version, the current cache size and whether an Alipay
 * nickname is stored. setViewDatas fills these on init and again on every onResume, so changes
 * made on screens opened from here appear on return. Row clicks go forward through the swipe-back
 * helper to about, privacy or Alipay screens, clear the cache after a confirm dialog, or log out
 * after a second confirm dialog.
 */
package im.weimo.app.activity.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.manager.AppManager;
import com.example.qlibrary.dialog.MyDialogListener;
import com.example.qlibrary.dialog.StyledDialog;
import com.example.qlibrary.utils.AppUtil;
import com.example.qlibrary.utils.CacheUtils;
import com.example.qlibrary.utils.ColorUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.activity.home.AboutUsActivity;
import im.weimo.app.activity.login.AccountLoginActivity;
import im.weimo.app.activity.login.LogoutHelper;
import im.weimo.app.activity.pay.AliInfoActivity;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;

    @BindView(R.id.current_version_num)
    TextView currentVersionNum;
    @BindView(R.id.pay_bind_status)
    TextView payBindStatus;

    @Override
    public int getContentViewId() {
        return R.layout.activity_setting;
    }


    @Override
    public void init(Bundle b) {
        setViewDatas();

    }

    private void setViewDatas() {
        currentVersionNum.setText(AppUtil.getVersionName(this));
        // The size comes back as ready-made text from CacheUtils and is shown as it is.
        String totalCacheSize = CacheUtils.getTotalCacheSize(getApplicationContext());
        tvCacheSize.setText(totalCacheSize);

        // The empty default makes a missing key count as unbound; any non-empty nickname, for
        // example one saved on AliInfoActivity, shows the bound text on the next resume.
        if (!SPUtils.getStringValue("user_info","user_ali_nickName","").isEmpty()){
            payBindStatus.setText("已绑定");
        }else {
            payBindStatus.setText("未绑定");
        }
    }


    /**
     * Each id here needs a matching case below; an id without a case is bound but does nothing.
     */
    @OnClick({R.id.tv_back, R.id.rl_clear_cache, R.id.rl_about_us,R.id.rl_privacy_set,R.id.rl_bind_alipay,R.id.quite_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.rl_clear_cache:
                clearAppCache();
                break;

            case R.id.rl_about_us:
                mSwipeBackHelper.forward(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.rl_privacy_set:
                //隐私设置
                mSwipeBackHelper.forward(new Intent(this, PrivacySetActivity.class));
                break;
            case R.id.rl_bind_alipay:
                //支付宝帐号绑定
                mSwipeBackHelper.forward(new Intent(this, AliInfoActivity.class));
                break;
            case R.id.quite_login:
                safeOut();
                break;
        }
    }

    /*
    * 清理
    * */
    private void clearAppCache() {
        // The confirm label is passed first, so onFirst is the clearing action and onSecond the
        // cancel.
        StyledDialog.showTwoBtnDialog(this, "清除缓存", null, "确定", "取消", false, false, new MyDialogListener() {
            @Override
            public void onFirst(DialogInterface dialog) {
                /*执行清理操作*/
                try {
                    // The size is read again after clearing so that the label shows what is left;
                    // if clearing throws, the label keeps its old value.
                    CacheUtils.clearAllCache(getApplicationContext());
                    String totalCacheSize = CacheUtils.getTotalCacheSize(getApplicationContext());
                    tvCacheSize.setText(totalCacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Dismissing in finally closes the dialog even when clearing fails.
                    dialog.dismiss();
                }
            }

            @Override
            public void onSecond(DialogInterface dialog) {
                dialog.dismiss();
            }
        });


    }

    /*
    * 退出登陆
    * */
    private void safeOut() {

        // Here the cancel label comes first, so onFirst only closes the dialog and onSecond
        // performs the logout.
        StyledDialog.showIosAlert(true,
                ColorUtil.getColor(this,R.color.c333), this, "是否退出", null,
                "取消", "确定", "", false, true, new MyDialogListener() {
                    @Override
                    public void onFirst(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onSecond(DialogInterface dialog) {
                        dialog.dismiss();
                        // The dialog is dismissed before logging out, then other activities are
                        // finished, and last this screen closes and opens AccountLoginActivity.
                        LogoutHelper.logout();
                        AppManager.getInstance().finishAllActivityNoWith("NewHomeActivity");
                        mSwipeBackHelper.backwardAndFinish(AccountLoginActivity.class);
                    }
                });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the labels each time the screen returns to the foreground, for example after a
        // cache change or an Alipay binding elsewhere.
        setViewDatas();
    }
}
