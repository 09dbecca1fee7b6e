/*
 * Last step of the forgot-pay-password flow: the user retypes the new password, which is compared
 * with the value ForgetPayPwActivity stored in step three. On a match and when online, the idCard
 * value, the verification code accepted in step one and the new password are sent to
 * findPayPasswordNew. A 200 reply closes the activity; any other code toasts the server message.
 * On a mismatch the fragment warns, clears this PIN view and the step-three PIN view, and goes
 * back one page.
 */
package im.weimo.app.fragment.secure.pay;

import android.os.Bundle;

import butterknife.BindView;

import com.dl.common.base.BaseFragment;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.widgets.PwdViewWithBorder;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.NetUtil;

import im.weimo.app.R;
import im.weimo.app.activity.secure.ForgetPayPwActivity;
import im.weimo.app.entity.FindPayPwd;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class FindPayPwdFourFragment extends BaseFragment {
    @BindView(R.id.pwdView)
    PwdViewWithBorder pwdView;

    private ForgetPayPwActivity mFindPayPwActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFindPayPwActivity = (ForgetPayPwActivity) getActivity();
    }


    @Override
    public void initView() {
        pwdView.setInputFinishListener(s -> {
            // All three values are read from the activity at completion time. newPayPw must be
            // non-null here, or the equals call throws.
            String newPayPw = mFindPayPwActivity.getNewPayPw();
            String idCard = mFindPayPwActivity.getIdCard();
            String verifyCode = mFindPayPwActivity.getVerifyCode();
            if (newPayPw.equals(s)){
                RequestNetForUpdate(verifyCode,idCard,newPayPw);
            }else {
                InputMethodUtil.hideSoftInput(mContext,pwdView);
                ToastUtil.warn("两次输入的密码不一致，请重新输入");
                ((FindPayPwdThreeFragment)mFindPayPwActivity.mFragments.get(2)).pwdView.setPassWord("");
                pwdView.setPassWord("");
                // Unlike the change flow, both views are cleared before going back. mFragments
                // index 2 must hold a FindPayPwdThreeFragment for the cast above to succeed.
                mFindPayPwActivity.prePage();
            }
        });
    }

    //提交新的交易密码
    private void RequestNetForUpdate(String verifyCode, String idCard, String newPayPw) {
        // No old password is sent in this flow; the verification code and the idCard value take
        // its place in the request.
        Map<String, Object> params = new HashMap<>();
        params.put("authenticationNo",idCard);
        params.put("code",verifyCode);
        params.put("paypassword",newPayPw);
        if (NetUtil.isConnected(mActivity)){
            RetrofitUtils.getInstance().getSecureService().findPayPasswordNew(TokenUtils.getAuthenHeader(), params).enqueue(new StringCallBack<FindPayPwd>() {
                @Override
                public void onResponse(Call<FindPayPwd> call, Response<FindPayPwd> response) {
                    if (response.isSuccessful()){
                        if (response.body().getCode() == 200){
                            InputMethodUtil.hideSoftInput(mContext,pwdView);
                            ToastUtil.warn("修改成功");
                            // No pay_pwd flag is written to SPUtils here, unlike the success
                            // branch of ChangePayThreeFragment.
                            mFindPayPwActivity.finish();
                        }else {
                            InputMethodUtil.hideSoftInput(mContext,pwdView);
                            ToastUtil.warn(response.body().getMsg());
                        }
                    }
                }
            });
        }else {
            // When offline nothing is sent; the keyboard is hidden, a warning is shown and the
            // typed digits remain.
            InputMethodUtil.hideSoftInput(mContext,pwdView);
            ToastUtil.warn("网络连接失败，请稍后重试");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_find_pay_pwd_four;
    }

}
