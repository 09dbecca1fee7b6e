/*
 * Final step of the change flow: the user retypes the new password, which is compared with the
 * value ChangePayActivity stored in step two. On a match and when the device is online, both the
 * new and old passwords are sent as a map to the change endpoint. A 200 reply stores 1 under
 * user_info/pay_pwd and closes the activity. On a mismatch the fragment warns, steps back one page
 * and empties both this PIN view and the step-two PIN view, so the new password is entered again
 * from the start.
 */
package im.weimo.app.fragment.secure.pay;

import android.os.Bundle;

import butterknife.BindView;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.widgets.PwdViewWithBorder;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.NetUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ChangePayActivity;
import im.weimo.app.entity.ChangePayPwd;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class ChangePayThreeFragment extends BaseFragment {
    @BindView(R.id.pwdView)
    PwdViewWithBorder pwdView;

    private ChangePayActivity mChangePayActivity;

    private String firstPwd;
    private String oldPwd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mChangePayActivity = (ChangePayActivity) getActivity();
    }


    @Override
    public void initView() {
        pwdView.setInputFinishListener(s -> {
            // Both values are read at completion time, so they are whatever the activity holds
            // when typing ends. getNewPw must return non-null here, or the equals call below
            // throws.
            firstPwd = mChangePayActivity.getNewPw();
            oldPwd = mChangePayActivity.getOldPw();
            if (firstPwd.equals(s)){
                RequestNetForChange(firstPwd,oldPwd);
            }else {
                InputMethodUtil.hideSoftInput(mContext,pwdView);
                ToastUtil.warn("两次输入的密码不一致，请重新输入");
                // mFragments index 1 must hold a ChangePayTwoFragment or the cast fails. Both PIN
                // views are emptied after going back.
                mChangePayActivity.prePage();
                ((ChangePayTwoFragment)mChangePayActivity.mFragments.get(1)).pwdView.setPassWord("");
                pwdView.setPassWord("");
            }
        });
    }

    private void RequestNetForChange(String firstPwd, String oldPwd) {
        Map<String, Object> params = new HashMap<>();
        // firstPwd has already matched the retyped value, so the new password sent is the
        // confirmed one.
        params.put("newpayPassword",firstPwd);
        params.put("oldpayPassword",oldPwd);
        if (NetUtil.isConnected(mActivity)){
            RetrofitUtils.getInstance().getSecureService().changePayPwd(TokenUtils.getAuthenHeader(), params).enqueue(new StringCallBack<ChangePayPwd>() {
                @Override
                public void onResponse(Call<ChangePayPwd> call, Response<ChangePayPwd> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getCode() == 200) {
                            InputMethodUtil.hideSoftInput(mContext,pwdView);
                            ToastUtil.warn("修改成功");
                            // Stores 1 under user_info/pay_pwd so later SPUtils reads see that a
                            // pay password is set.
                            SPUtils.putIntValue("user_info", "pay_pwd", 1);
                            mChangePayActivity.finish();
                        } else {
                            InputMethodUtil.hideSoftInput(mContext,pwdView);
                            ToastUtil.warn(response.body().getMsg());
                        }
                    }
                }
            });
        }else {
            // When offline no request is made, and unlike the server-error branch the keyboard is
            // not hidden.
            ToastUtil.warn("网络连接失败，请稍后重试");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_change_pay_three;
    }

}
