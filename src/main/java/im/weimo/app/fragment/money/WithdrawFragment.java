/*
 * Lets the user withdraw wallet cash to a bound Alipay account. The balance and the Alipay
 * nickname are read from the "user_info" preferences on start and on every resume, so values
 * changed in AliInfoActivity appear on return. A click on the withdraw button parses the typed
 * amount and sends it through Retrofit with the stored Alipay uid and nickname. On code 200 the
 * returned balance is stored and the activity closes.
 */
package im.weimo.app.fragment.money;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.activity.pay.AliInfoActivity;
import im.weimo.app.entity.WithCash;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.ColorFilterTextWatcher;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

public class WithdrawFragment extends BaseFragment {

    @BindView(R.id.bindAliNick)
    TextView bindAliNick;
    @BindView(R.id.cash_amount)
    TextView cashAmount;
    @BindView(R.id.btn_bind)
    TextView btnBind;
    @BindView(R.id.btn_deposit)
    TextView btnDeposit;
    @BindView(R.id.input_count)
    EditText inputCount;

    @Override
    public void initView() {
        initViewDatas();
        // Added once here, not in initViewDatas, which runs again on every resume.
        inputCount.addTextChangedListener(new ColorFilterTextWatcher(mActivity, btnDeposit));
    }

    private void initViewDatas() {
        // Shows 0.0 when no balance has been stored.
        cashAmount.setText("钱包余额 ¥" + SPUtils.getFloatValue("user_info", "user_cash", 0.0f));
        String nick = SPUtils.getStringValue("user_info", "user_ali_nickName", "");
        // With no nickname the label acts as a bind link; once a nickname is stored it is
        // disabled, and btn_bind still opens AliInfoActivity.
        if (nick == null || nick.equals("")) {
            bindAliNick.setText("点击绑定支付宝");
            bindAliNick.setEnabled(true);
        } else {
            bindAliNick.setText(nick + ("(支付宝昵称)"));
            bindAliNick.setEnabled(false);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_deposit_cash;
    }


    @OnClick({R.id.bindAliNick, R.id.btn_bind, R.id.btn_deposit, R.id.btn_all_deposit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bindAliNick:
                // Both bind entries open AliInfoActivity, one passing the context and the other
                // the activity.
                AliInfoActivity.start(mContext);
                break;
            case R.id.btn_bind:
                AliInfoActivity.start(mActivity);
                break;
            case R.id.btn_deposit:
                withDrawForNet();
                break;
            case R.id.btn_all_deposit:
                //获取全部钱包余额
                double count = SPUtils.getFloatValue("user_info", "user_cash", 0.0f);
                inputCount.setText("" + DecimalUtil.hasTwo(count));
                break;
        }
    }

    private void withDrawForNet() {
        // An empty field or a lone "." is no amount: say so instead of sending.
        double amount;
        try {
            // Any text Double.valueOf accepts, such as "0" or "1e3", is sent as it stands.
            amount = Double.valueOf(inputCount.getText().toString());
        } catch (NumberFormatException e) {
            ToastUtil.warn("请输入正确的提现金额");
            return;
        }
        RetrofitUtils.getInstance().getMomeyService()
                .withDrawCash(TokenUtils.getAuthenHeader(),
                        SPUtils.getStringValue("user_info", "user_ali_uid", ""),
                        amount,
                        SPUtils.getStringValue("user_info", "user_ali_nickName", ""))
                .enqueue(new StringCallBack<WithCash>() {
                    @Override
                    public void onResponse(Call<WithCash> call, Response<WithCash> response) {
                        if(response.isSuccessful()) {
                            // An HTTP success with any other code shows the server's msg and keeps
                            // the screen open.
                            if (response.body().getCode() == 200) {
                                ToastUtil.warn("申请提现成功");
                                double cash = response.body().getData().getCash();
                                // Stored as a float under the same key that initViewDatas and the
                                // all-balance button read.
                                SPUtils.putFloatValue("user_info", "user_cash", (float)cash);
                                mActivity.finish();
                                // Runs the swipe-back exit animation for the activity that was
                                // just finished.
                                BGASwipeBackHelper.executeBackwardAnim(mActivity);
                            } else {
                                ToastUtil.warn(response.body().getMsg());
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        initViewDatas();
    }

}
