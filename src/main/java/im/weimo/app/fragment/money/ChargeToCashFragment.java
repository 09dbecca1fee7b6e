/*
 * Tops up an account balance in three steps: a pay-way dialog, a recharge order from the server,
 * and Alipay's PayTask run with the returned order string. type() picks the balance the order is
 * for: 1 here, 2 in ChargeToDepositFragment. Choosing WeChat only shows a notice, and a refused
 * order shows the server's message.
 */
package im.weimo.app.fragment.money;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.dialog.DialogUtils;

import java.util.Map;

import im.weimo.app.R;
import im.weimo.app.entity.AliInfoStr;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.ColorFilterTextWatcher;
import im.weimo.app.utils.TokenUtils;
import im.weimo.app.view.RedPacketDialog;
import retrofit2.Call;
import retrofit2.Response;

/** Tops up the wallet balance: the amount, the pay way, then the server's order paid through Alipay. */
public class ChargeToCashFragment extends BaseFragment {
    /**
     * Read when the order is placed, so the amount sent is whatever is typed at that moment.
     */
    private EditText amount;

    /** 1 the wallet balance; 2 the deposit (ChargeToDepositFragment). */
    protected int type() {
        return 1;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_charge;
    }

    @Override
    public void initView() {
        View v = getView();
        amount = v.findViewById(R.id.input_count);
        TextView charge = v.findViewById(R.id.btn_deposit);
        amount.addTextChangedListener(new ColorFilterTextWatcher(mActivity, charge));
        // The two true flags go to showPayDialog as they are; each listener method dismisses the
        // dialog itself before acting.
        charge.setOnClickListener(x -> RedPacketDialog.showPayDialog(mActivity, true, true, new DialogUtils.DialogPayBtnListener() {
            @Override
            public void aliPay(DialogInterface dialog) {
                dialog.dismiss();
                order();
            }

            @Override
            public void wxPay(DialogInterface dialog) {
                dialog.dismiss();
                ToastUtil.warn("暂不支持微信支付");
            }

            @Override
            public void cancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        }));
    }

    private void order() {
        // The amount text is sent unparsed together with type(); for example, "50" with type 2
        // asks for a deposit top-up of "50".
        RetrofitUtils.getInstance().getMomeyService().rechargeOrder(TokenUtils.getAuthenHeader(), amount.getText().toString(), type())
                .enqueue(new StringCallBack<AliInfoStr>() {
                    @Override
                    public void onResponse(Call<AliInfoStr> call, Response<AliInfoStr> response) {
                        AliInfoStr body = response.body();
                        // Only a body with code 200 starts payment, and its data is the order
                        // string handed to PayTask; a null body does nothing.
                        if (body != null && body.getCode() == 200) {
                            pay(body.getData());
                        } else if (body != null) {
                            ToastUtil.warn(body.getMsg());
                        }
                    }
                });
    }

    /** The payment SDK blocks, so it runs off the main thread; the server credits a paid order itself. */
    private void pay(String orderInfo) {
        // Copied to a local so that the worker thread and the UI callback both use the same
        // activity reference.
        Activity activity = mActivity;
        new Thread(() -> {
            Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
            activity.runOnUiThread(() -> {
                // Only the status "9000" counts as success. The constant is on the left, so a
                // missing resultStatus gives false instead of throwing, and any other value shows
                // the failure toast.
                if ("9000".equals(result.get("resultStatus"))) {
                    ToastUtil.warn("充值成功");
                    // On success the activity closes; no locally saved amount is changed here.
                    activity.finish();
                } else {
                    ToastUtil.warn("支付未完成，充值失败");
                }
            });
        }).start();
    }
}
