/*
 * Shows the current user's profile card (nickname, masked phone, avatar, wallet balance,
 * verification status) and routes taps on its rows to other screens. initView first fills the card
 * from values cached in SPUtils under "user_info", and every onResume then requests fresh data
 * with the auth header; both paths end in updateView, the only method that writes these views. The
 * status kept in mAuthen is later handed to the verification screen, and the scan button's result
 * returns through onActivityResult under request code 1.
 */
package im.weimo.app.fragment.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseFragment;
import com.dl.common.manager.GlideManager;
import com.dl.common.utils.DataUtil;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.SPUtils;
import com.nanchen.scanner.module.CaptureActivity;

import im.weimo.app.R;
import im.weimo.app.activity.home.MyMessageActivity;
import im.weimo.app.activity.home.MyQzoneActivity;
import im.weimo.app.activity.home.QrCodeActivity;
import im.weimo.app.activity.home.UserCollectionActivity;
import im.weimo.app.activity.login.AccountLoginActivity;
import im.weimo.app.activity.pay.MoneyPackageActivity;
import im.weimo.app.activity.secure.TrueNameAuthActivity;
import im.weimo.app.activity.setting.AccountSecActivity;
import im.weimo.app.activity.setting.HelpActivity;
import im.weimo.app.activity.setting.SettingActivity;
import im.weimo.app.activity.setting.UserCenterActivity;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.entity.UserData;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

public class UserFragment extends BaseFragment {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_money_num)
    TextView tvMoneyNum;
    @BindView(R.id.tv_auth)
    TextView tvAuth;
    @BindView(R.id.img_head)
    HeadImageView head;
    @BindView(R.id.user_phone)
    TextView userPhone;
    @BindView(R.id.root_scrollView)
    ScrollView root_scollView;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;

    /**
     * Holds the last status given to updateView: -1 rejected, 0 unverified, 1 pending review, 2
     * verified; read when the auth row is tapped.
     */
    private int mAuthen;    // 记录认证状态

    @Override
    public void initView() {
        setViewDataFromLocal();
    }

    /**
     * The call is asynchronous, so the cached values from initView stay on screen until it
     * returns. A non-2xx HTTP response changes nothing; body code 200 redraws the card, 1001 sends
     * the user to login, and any other code shows the server's msg as a warning.
     */
    private void setViewDataFromNet() {
        RetrofitUtils.getInstance().getUserService()
                .getUserData(TokenUtils.getAuthenHeader())
                .enqueue(new StringCallBack<UserData>() {
                    @Override
                    public void onResponse(Call<UserData> call, Response<UserData> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 200) {
                                UserData.DataBean data = response.body().getData();
                                // Narrowed to float so it has the same type as the cached
                                // user_cash value read in setViewDataFromLocal.
                                float cash = (float) data.getCash();
                                String nickname = data.getNickname();
                                int authentication = data.getAuthentication();
                                String avatar = data.getAvatar();
                                String mobilephone = data.getMobilephone();

                                updateView(cash,nickname,authentication,avatar,mobilephone);
                            }else if (response.body().getCode() == 1001) { // 需要重新登录
                                AccountLoginActivity.start(mActivity);
                                // Finishing the host activity after starting login keeps Back from
                                // returning to this screen.
                                mActivity.finish();
                            } else {
                                ToastUtil.warn(response.body().getMsg());
                            }
                        }
                    }
                });
    }

    /**
     * 网络请求回 来数据 或者 需要更新数据 时 动态刷新数据
     */
    private void updateView(float cash, String nickname,
                            int mAuthen, String avatar, String mobilePhone) {
        // The balance is masked unless the isSecret flag in the WeiMoApp prefs is explicitly
        // false; a missing flag counts as true, so "****" shows. Otherwise float-to-string is
        // used, e.g. 12.5f gives "12.5" and 100f gives "100.0".
        if (!SPUtils.getBooleanValue("WeiMoApp", "isSecret", true)) {
            tvMoneyNum.setText(cash + "");
        } else {
            tvMoneyNum.setText("****");
        }
        GlideManager.loadHead(getContext(), avatar,head);
        // The parameter shadows the field, so this. is what stores the status for the auth row
        // click.
        this.mAuthen = mAuthen;
        // A code outside -1..2 matches no case and leaves tvAuth with its previous text.
        switch (mAuthen){
            case -1:
                tvAuth.setText("被拒绝");
                break;
            case 0:
                tvAuth.setText("未认证");
                break;
            case 1:
                tvAuth.setText("待审核");
                break;
            case 2:
                tvAuth.setText("已认证");
                break;
        }
        // The number passes through DataUtil.hideMobilePhone5 before display.
        userPhone.setText("手机号:" + DataUtil.hideMobilePhone5(mobilePhone));
        tvUserName.setText(nickname);
    }

    /**
     * 根据本地保存的数据 来显示数据
     */
    private void setViewDataFromLocal() {
        // Defaults apply when nothing is cached: cash 0.0, empty avatar and phone, the stock
        // nickname, and status 0, which updateView shows as unverified.
        float cash = SPUtils.getFloatValue("user_info", "user_cash", 0.f);
        String avatar = SPUtils.getStringValue("user_info", "user_head", "");
        String mobilephone = SPUtils.getStringValue("user_info", "user_phone", "");
        String nickname = SPUtils.getStringValue("user_info", "nick_name", "微陌用户");
        int authentication = SPUtils.getIntValue("user_info", "user_auth", 0);
        updateView(cash,nickname,authentication,avatar,mobilephone);
    }


    @OnClick({R.id.rl_user_info, R.id.rl_qzone, R.id.rl_pinglun_msg,
            R.id.rl_pinglun_collect, R.id.rl_money, R.id.rl_auth,
            R.id.rl_sec, R.id.rl_setting, R.id.rl_help,
            R.id.user_more_next, R.id.goto_qrcode, R.id.goto_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Falls through, so both rl_user_info and user_more_next open UserCenterActivity.
            case R.id.rl_user_info:         // 个人信息
                // 查看用户个人资料
            case R.id.user_more_next:
                startActivity(UserCenterActivity.class);
                break;
            case R.id.rl_qzone:       // Q空间
                startActivity(MyQzoneActivity.class);
                break;
            case R.id.rl_pinglun_msg:          // 我的消息
                startActivity(MyMessageActivity.class);
                break;
            case R.id.rl_pinglun_collect:         // 我的收藏
                startActivity(UserCollectionActivity.class);
                break;
            case R.id.rl_money:         // 我的钱包
                startActivity(MoneyPackageActivity.class);
                break;
            case R.id.rl_auth:          // 实名认证
                // Passes mAuthen, as last set by updateView, under the key "trains_author".
                startActivity(TrueNameAuthActivity.class, "trains_author", mAuthen);
                break;
            case R.id.rl_sec:           // 账号安全
                startActivity(AccountSecActivity.class);
                break;
            case R.id.rl_setting:       // 系统设置
                startActivity(SettingActivity.class);
                break;
            case R.id.rl_help:         // 帮助 反馈
                startActivity(HelpActivity.class);
                break;
            case R.id.goto_qrcode:
                // Passes 0 plus the symbol and user id held by TokenUtils.
                QrCodeActivity.start(mActivity, 0,
                                     TokenUtils.getSymbol(),
                                     TokenUtils.getUserId());
                break;
            case R.id.goto_scan:
                Intent intent = new Intent(mActivity, CaptureActivity.class);
                // Request code 1 is the value onActivityResult checks to recognise a scan result.
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_user;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled scans end here without any message.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 1) {
            // 扫描二维码/条形码成功
            if (data != null) {
                // Hands the scan Intent and host activity to TokenUtils.HandleQrCode; a RESULT_OK
                // with a null Intent gets a warning toast instead.
                TokenUtils.HandleQrCode(data, mActivity);
            } else {
                ToastUtil.warn("扫描失败");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on each resume picks up changes made while this fragment was not visible.
        setViewDataFromNet();
    }
}
