/*
 * First page of the pay-password setup flow. It shows the phone number saved in preferences, asks
 * the server to send a code to it, then checks the typed code with the server. Only when the check
 * succeeds does it pass the code to the SetPayActivity host and move to the next page. Both calls
 * share the Answer callback: 200 runs the given action, and any other code shows the message.
 */
package im.weimo.app.fragment.secure.pay;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ClockUtils;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.activity.secure.SetPayActivity;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

/** First step of setting the pay password: an SMS code to the account's phone, checked before going on. */
public class SetPayOneFragment extends BaseFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_find_pay_pwd_one;
    }

    @Override
    public void initView() {
        // The phone comes from local preferences, not the server, and the same value is used for
        // both requests.
        String phone = SPUtils.getStringValue("user_info", "user_phone", "");
        ((TextView) getView().findViewById(R.id.phone_num)).setText(phone);
        EditText codeInput = getView().findViewById(R.id.code_input);
        Button getCode = getView().findViewById(R.id.get_code);
        getCode.setOnClickListener(v -> {
            // clockButton is started with 60 before the request goes out, whatever the answer
            // turns out to be.
            ClockUtils.clockButton(60, getCode, mActivity);
            RetrofitUtils.getInstance().getLoginService().getCode(TokenUtils.getAuthenHeader(), phone, 3)
                    .enqueue(new Answer(() -> ToastUtil.normal("验证码发送成功，请注意查收")));
        });
        getView().findViewById(R.id.check_id).setOnClickListener(v -> {
            String code = codeInput.getText().toString().trim();
            // The trimmed code is sent as typed; this page does no check of its own before the
            // server's.
            RetrofitUtils.getInstance().getLoginService().checkCode(TokenUtils.getAuthenHeader(), phone, code)
                    .enqueue(new Answer(() -> {
                        SetPayActivity host = (SetPayActivity) mActivity;
                        // The same string that passed the server check is stored on the host
                        // before nextPage.
                        host.setCode(code);
                        host.nextPage();
                    }));
        });
    }

    /** Runs onOk on code 200, shows the server's message otherwise. */
    private static class Answer extends StringCallBack<Code> {
        private final Runnable onOk;

        Answer(Runnable onOk) {
            this.onOk = onOk;
        }

        @Override
        public void onResponse(Call<Code> call, Response<Code> response) {
            Code body = response.body();
            // A null body is ignored: no toast, and onOk does not run.
            if (body == null) {
                return;
            }
            if (body.getCode() == 200) {
                onOk.run();
            } else {
                ToastUtil.warn(body.getMsg());
            }
        }
    }
}
