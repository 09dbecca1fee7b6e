/*
 * Shows the wallet screen: a change balance and a deposit balance that can be masked, plus buttons
 * that open the withdrawal, top-up, refund and detail screens. init shows the amounts cached
 * through SPUtils under user_info and applies the masking state stored under isSecret. Each
 * onResume requests both amounts from the money service; a reply with code 200 updates the text
 * and caches the new value. setSecret toggles the shared close flag, saves it and posts a
 * SercetEvent on the default EventBus.
 */
package im.weimo.app.activity.pay;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.entity.Money;
import im.weimo.app.entity.SercetEvent;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MoneyPackageActivity extends BaseActivity {


    @BindView(R.id.money_package_num)
    TextView moneyPackageNum;
    @BindView(R.id.eye_momey)
    ImageView eyeMoney;
    @BindView(R.id.yajin_num)
    TextView yajinNum;
    /**
     * True means both amounts are masked. It is loaded from isSecret in init and flipped by
     * setSecret.
     */
    private boolean close;

    @Override
    public void init(Bundle savedInstanceState) {
        // Both amounts show the 0.0 default until a fetch has succeeded and cached a value.
        double user_cash = SPUtils.getFloatValue("user_info", "user_cash", 0.0f);
        double user_deposit = SPUtils.getFloatValue("user_info", "user_deposit", 0.0f);
        moneyPackageNum.setText("\u00A5"+ DecimalUtil.hasTwo(user_cash));
        yajinNum.setText("我的保证金  \u00A5"+DecimalUtil.hasTwo(user_deposit));
        // Defaults to true, so when nothing is saved yet the amounts start masked.
        close = SPUtils.getBooleanValue("WeiMoApp", "isSecret", true);
        if(!close) {
            moneyPackageNum.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            yajinNum.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeMoney.setImageResource(R.mipmap.eye_2x);
        }else {
            // PasswordTransformationMethod draws each character as a dot but keeps the real text,
            // so switching back to HideReturnsTransformationMethod shows the amount again without
            // reloading it.
            moneyPackageNum.setTransformationMethod(PasswordTransformationMethod.getInstance());
            yajinNum.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeMoney.setImageResource(R.mipmap.eye_close_2x);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_money_package;
    }



    /**
     * One handler serves all six ids; the switch on the clicked view's id chooses the action.
     */
    @OnClick({R.id.title_back, R.id.tixian, R.id.eye_momey, R.id.yajin_charge, R.id.deposit_money, R.id.my_detail_tip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.tixian:
                DepositActivity.start(this);
                break;
            case R.id.eye_momey:
                setSecret();
                break;
            case R.id.yajin_charge:
                ChargePayActivity.start(this);
                break;
            case R.id.deposit_money:
                BackMoneyActivity.start(this);
                break;
            case R.id.my_detail_tip:
                MoneyDetailActivity.start(this);
                break;
        }
    }

    /**
     * Flips close, applies it to both amounts and the eye icon, saves it under isSecret and
     * posts a SercetEvent to subscribers.
     */
    private void setSecret() {
        close = !close;
        if(!close) {
            moneyPackageNum.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            yajinNum.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            eyeMoney.setImageResource(R.mipmap.eye_2x);
            // Saved so that the next init, here or elsewhere, starts in the same state; the event
            // tells current subscribers right away.
            SPUtils.putBooleanValue("WeiMoApp", "isSecret",false);
            EventBus.getDefault().post(new SercetEvent(false));
        }else {
            moneyPackageNum.setTransformationMethod(PasswordTransformationMethod.getInstance());
            yajinNum.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeMoney.setImageResource(R.mipmap.eye_close_2x);
            SPUtils.putBooleanValue("WeiMoApp", "isSecret",true);
            EventBus.getDefault().post(new SercetEvent(true));
        }
        moneyPackageNum.postInvalidate();
        yajinNum.postInvalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The amounts are fetched each time the screen comes back to the foreground, not only when
        // it is first created.
        getDataFromNet();

    }

    private void getDataFromNet() {
        // With no connection nothing is requested, and the cached values from init stay on screen.
        if (NetUtil.isConnected(this)) {
            // The two requests run independently and may finish in either order. Only a non-null
            // body with code 200 changes an amount, so any other reply leaves that amount as it
            // was.
            RetrofitUtils.getInstance().getMomeyService().cash(TokenUtils.getAuthenHeader()).enqueue(new StringCallBack<Money>() {
                @Override
                public void onResponse(Call<Money> call, Response<Money> response) {
                    if(response.body() != null && response.body().getCode()==200){//判断请求是否成功
                        updateCash(response.body().getData()) ;
                    }
                }
            });
            RetrofitUtils.getInstance().getMomeyService().deposit(TokenUtils.getAuthenHeader()).enqueue(new StringCallBack<Money>() {
                @Override
                public void onResponse(Call<Money> call, Response<Money> response) {
                    if(response.body() != null && response.body().getCode()==200){//判断请求是否成功
                        updateDeposit(response.body().getData()) ;
                    }
                }
            });
        } else {
            ToastUtil.warn("当前网络不可用");
        }
    }

    /**
     * The text is formatted from the double, but the cache keeps only float precision, about seven
     * significant digits. A large amount reloaded from the cache in init may therefore differ
     * slightly from the fetched one.
     */
    private void updateCash(double cash) {
        moneyPackageNum.setText("\u00A5"+ DecimalUtil.hasTwo(cash));
        SPUtils.putFloatValue("user_info", "user_cash", (float) cash);
    }

    private void updateDeposit(double deposit) {
        yajinNum.setText("我的保证金  \u00A5"+ DecimalUtil.hasTwo(deposit));
        SPUtils.putFloatValue("user_info", "user_deposit", (float) deposit);
    }

}
