/*
 * First step of changing the pay password. The user types the current password into a bordered PIN
 * view. When input is complete, the password is sent with the auth header to the secure service's
 * check endpoint. If the reply body's code is 200, the hosting ChangePayActivity moves to the next
 * page and keeps the typed value as the old password for the final change request. Any other code
 * hides the keyboard, shows the server message in a centred toast and clears the PIN view for
 * another try.
 */
package im.weimo.app.fragment.secure.pay;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import butterknife.BindView;

import com.dl.common.base.BaseFragment;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.widgets.PwdViewWithBorder;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ChangePayActivity;
import im.weimo.app.entity.Code;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePayOneFragment extends BaseFragment {
    @BindView(R.id.pwdView)
    PwdViewWithBorder pwdView;

    private ChangePayActivity mChangePayActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is an unchecked cast, so the fragment must be hosted by ChangePayActivity or a
        // ClassCastException is thrown here.
        mChangePayActivity = (ChangePayActivity) getActivity();
    }


    @Override
    public void initView() {
        pwdView.setFocusable(true);
        pwdView.requestFocus();
        // Runs each time the PIN view reports input complete, and each completion triggers one
        // check request.
        pwdView.setInputFinishListener(s -> {
            VerifyPassword(s);
        });
    }

    private void VerifyPassword(String pwd) {
        RetrofitUtils.getInstance().getSecureService().checkPayPassword(TokenUtils.getAuthenHeader(), pwd).enqueue(new StringCallBack<Code>() {
            @Override
            public void onResponse(Call<Code> call, Response<Code> response) {
                // Only a successful HTTP reply reaches either branch; other statuses leave the
                // view and its digits as they are.
                if (response.isSuccessful()){
                    if (response.body().getCode() == 200) {
                        mChangePayActivity.nextPage();
                        mChangePayActivity.setOldPw(pwd);
                    } else {
                        InputMethodUtil.hideSoftInput(mContext,pwdView);
                        Toast toast = Toast.makeText(mActivity,response.body().getMsg(),Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                        // Clearing the digits lets the user retype at once without deleting them
                        // by hand.
                        pwdView.setPassWord("");
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_change_pay_one;
    }

}
