/*
 * Pays money out of the account: it either refunds the deposit or withdraws the wallet balance, to
 * a bank card or, in BackToCashFragment, without one. deposit() decides from the host activity and
 * toCard() from the subclass. Together they set the layout, the labels, the available amount read
 * from shared preferences and the server call that submit makes. On success the returned cash and
 * deposit are saved to those same preferences, and the host activity closes.
 */
package im.weimo.app.fragment.money;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.utils.SPUtils;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;
import im.weimo.app.R;
import im.weimo.app.activity.pay.BackMoneyActivity;
import im.weimo.app.entity.Wallet;
import im.weimo.app.retrofit.MomeyService;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.ColorFilterTextWatcher;
import im.weimo.app.utils.TokenUtils;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Money to a bank card: in BackMoneyActivity the deposit is refunded, elsewhere (DepositActivity)
 * the wallet balance is withdrawn.
 */
public class BankCardFragment extends BaseFragment {
    /**
     * Shows the available amount; it is filled in onResume, not in initView.
     */
    private TextView left;
    private EditText cardNo, holder, amount;

    /** Refunds the deposit rather than withdrawing the balance. */
    protected boolean deposit() {
        return mActivity instanceof BackMoneyActivity;
    }

    /** The money goes to a bank card; BackToCashFragment sends it to the balance. */
    protected boolean toCard() {
        return true;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_bank_card;
    }

    @Override
    public void initView() {
        View v = getView();
        left = v.findViewById(R.id.cash_amount);
        cardNo = v.findViewById(R.id.bank_card_no);
        holder = v.findViewById(R.id.bank_user_name);
        amount = v.findViewById(R.id.input_count);
        TextView submit = v.findViewById(R.id.btn_deposit);
        // Without a card, the card number and holder inputs are hidden, and submit sends empty
        // strings in their place.
        v.findViewById(R.id.bank_card_info).setVisibility(toCard() ? View.VISIBLE : View.GONE);
        submit.setText(deposit() ? "退保" : "提现");
        amount.addTextChangedListener(new ColorFilterTextWatcher(mActivity, submit));
        // Fills the amount input with the whole available sum, as DecimalUtil.hasTwo formats it.
        v.findViewById(R.id.btn_all_deposit).setOnClickListener(x -> amount.setText(DecimalUtil.hasTwo(available())));
        submit.setOnClickListener(x -> submit());
    }

    private float available() {
        // Reads the locally saved deposit or balance, or 0 if none was ever saved. It is only as
        // fresh as the last save, for example the one after a successful submit.
        return SPUtils.getFloatValue("user_info", deposit() ? "user_deposit" : "user_cash", 0.0f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume, so a value saved while this page was hidden is shown when it
        // returns.
        left.setText((deposit() ? "我的保证金 ¥" : "钱包余额 ¥") + DecimalUtil.hasTwo(available()));
    }

    private void submit() {
        MomeyService service = RetrofitUtils.getInstance().getMomeyService();
        String card = toCard() ? cardNo.getText().toString().trim() : "";
        String name = toCard() ? holder.getText().toString().trim() : "";
        // The amount goes to the server as typed; the server's code decides whether it succeeds.
        String cash = amount.getText().toString();
        // Both calls take the same four arguments and return a Wallet, so only the endpoint
        // differs between refund and withdrawal.
        Call<Wallet> call = deposit() ? service.backDeposit(TokenUtils.getAuthenHeader(), card, name, cash)
                : service.withdrawBank(TokenUtils.getAuthenHeader(), card, name, cash);
        call.enqueue(new StringCallBack<Wallet>() {
            @Override
            public void onResponse(Call<Wallet> call, Response<Wallet> response) {
                Wallet body = response.body();
                // With no body, nothing is shown and nothing is saved.
                if (body == null) {
                    return;
                }
                if (body.getCode() != 200) {
                    ToastUtil.warn(body.getMsg());
                    return;
                }
                // Both amounts are saved from the answer, so after either kind of payout the saved
                // cash and deposit match what the server returned.
                SPUtils.putFloatValue("user_info", "user_cash", (float) body.getData().getCash());
                SPUtils.putFloatValue("user_info", "user_deposit", (float) body.getData().getDeposit());
                ToastUtil.warn(deposit() ? "退保成功" : "申请提现成功");
                // Closes the host only after the new amounts are saved.
                mActivity.finish();
                BGASwipeBackHelper.executeBackwardAnim(mActivity);
            }
        });
    }
}
