/*
 * Collects a new user's profile (avatar, nickname, gender, birthday, height and marital status),
 * saves it to the server, then logs into the NIM IM service and opens the home screen. Picker
 * dialogs and the radio group fill mBirthday, mHeight, mMarry, sex and gender. Picking an image
 * uploads it through NosService and stores the returned URL in headUrl. Submitting runs checkData,
 * which requires all of those values, then a confirmation dialog, then sendDataToNet, whose
 * success callback calls LoginIMToken. The progress dialog shown before the request stays up
 * through both network steps and is dismissed by the callback that ends the flow.
 */
package im.weimo.app.activity.register;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.dialog.DialogUtils;
import com.example.qlibrary.utils.DateUtil;
import com.example.qlibrary.utils.InputMethodUtil;
import com.example.qlibrary.utils.SPUtils;
import com.example.qlibrary.utils.StringUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.nos.NosService;

import im.weimo.app.R;
import im.weimo.app.activity.home.NewHomeActivity;
import im.weimo.app.activity.login.AccountLoginActivity;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.media.imagepicker.ImagePickerLauncher;
import im.weimo.app.common.media.model.GLImage;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.config.DataCache;
import im.weimo.app.config.preference.Preferences;
import im.weimo.app.entity.User;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class InputInfoActivity extends BaseActivity {

    /**
     * Request code passed to the image picker and matched in onActivityResult so that only the
     * avatar result reaches onPicked.
     */
    private static final int PICK_AVATAR_REQUEST = 14;

    @BindView(R.id.user_icon)
    HeadImageView userIcon;
    @BindView(R.id.tv_nickname)
    EditText tvNickname;
    @BindView(R.id.user_gender)
    RadioGroup userGender;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.register_height)
    TextView registerHeight;
    @BindView(R.id.register_marry)
    TextView registerMarry;

    /**
     * Holds the chosen HeightItems entry with its unit suffix, e.g. "170cm"; sendDataToNet strips
     * the suffix before sending.
     */
    private String mHeight;
    /**
     * One of the MarryItems texts, sent to the server unchanged as "marital".
     */
    private String mMarry;
    private String sex;//用户性别
    /**
     * The radio listener sets this to 1 or 2 together with sex, so checkData's test on sex also
     * ensures this is no longer 0.
     */
    private int gender;//用户性别 传给后台的性别代码
    /**
     * Stays null until an upload succeeds, and checkData refuses to submit while it is empty, so
     * an avatar is required.
     */
    private String headUrl;//上传后获取的头像地址
    private String mNickName;//用户昵称
    private String mBirthday;//用户生辰

    /**
     * Filled by initData with 141 entries, "80cm" through "220cm"; the height picker's index maps
     * directly into this list.
     */
    private List<String> HeightItems = new ArrayList<>();
    private List<String> MarryItems = new ArrayList<>();

    /**
     * Handle of the current avatar upload, cleared in onUpdateDone only on the failure path.
     */
    AbortableFuture<String> uploadAvatarFuture;
    /**
     * Handle of the pending IM login, cleared by onLoginDone on the failure and exception paths.
     */
    private AbortableFuture<LoginInfo> loginRequest;


    @Override
    public int getContentViewId() {
        return R.layout.activity_input_info;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The lists must be filled before any picker opens, because the pickers index straight
        // into them.
        initData();
        // Both the display label and the numeric code are set in the same branch, so they can't
        // disagree.
        userGender.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.edit_radio_nan) {
                sex = "男";
                gender = 1;
            } else if (checkedId == R.id.edit_radio_nv) {
                sex = "女";
                gender = 2;
            }
        });
    }

    private void initData() {

        HeightItems.clear();
        // The upper bound is exclusive, so heights run from 80 to 220 inclusive.
        for (int i = 80; i < 221; i++) {
            HeightItems.add(i + "cm");
        }

        MarryItems.clear();
        MarryItems.add("未婚");
        MarryItems.add("已婚");
        MarryItems.add("离异");
        MarryItems.add("丧偶");

    }

    /**
     * Each "more_" arrow view and its text view open the same picker.
     */
    @OnClick({R.id.more_birthday, R.id.tv_birthday, R.id.more_height, R.id.register_height, R.id.more_marry, R.id.register_marry,
            R.id.register_done, R.id.title_back, R.id.user_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.more_birthday:
            case R.id.tv_birthday://出生年月
                showDatePicker();
                break;
            case R.id.more_height:
            case R.id.register_height://身高
                selectHeight();
                break;
            case R.id.more_marry:
            case R.id.register_marry://是否结婚
                weatherMarry();
                break;
            case R.id.register_done://提交信息
                checkData();
                break;
            case R.id.title_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.user_icon:
                // The result comes back through onActivityResult with PICK_AVATAR_REQUEST.
                ImagePickerLauncher.pickImage(this, PICK_AVATAR_REQUEST,
                        R.string.set_head_image);
                break;
        }
    }

    //效验数据的合法性
    private void checkData() {

        // Trimmed so a nickname made only of spaces counts as empty.
        mNickName = tvNickname.getText().toString().trim();

        // All six values must be non-empty; any gap only shows a warning and leaves every field as
        // it is.
        if (StringUtils.isEmpty(sex) || StringUtils.isEmpty(mBirthday) || StringUtils.isEmpty(mHeight) ||
                StringUtils.isEmpty(mMarry) || StringUtils.isEmpty(headUrl) || StringUtils.isEmpty(mNickName)) {
            ToastUtil.warn("您填写的信息不完整，请检查后重新点击");
        } else {
            //提醒性别选择不可二次更改
            DialogUtils.showTwoBtn(InputInfoActivity.this, null, "性别一经确认后续无法修改哦",
                    "重新选择", "好的", false, false, new DialogUtils.DialogTwoBtnListener() {
                        @Override
                        public void cancel(DialogInterface dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void confirm(DialogInterface dialog) {
                            dialog.dismiss();
                            Log.d("InputInfo", "进入到了 对话框判断");
                            sendDataToNet();
                        }
                    });
        }
    }

    //提交数据到服务器=重点
    private void sendDataToNet() {
        DialogMaker.showProgressDialog(this, "");
        // Drops the two-character "cm" suffix, e.g. "170cm" becomes "170"; this relies on mHeight
        // always coming from HeightItems.
        String height = mHeight.substring(0, (mHeight.length() - 2));
        mNickName = tvNickname.getText().toString().trim();

        Map<String, Object> sendData = new HashMap<>();
        sendData.put("avatar", headUrl);
        sendData.put("nickname", mNickName);
        sendData.put("birthAt", mBirthday);
        sendData.put("gender", gender);
        sendData.put("marital", mMarry);
        sendData.put("height", height);
        // The signature field is always sent as an empty string at this step.
        sendData.put("sign", "");


        //获取 所存储的 token
        String authHeader = SPUtils.getStringValue("user_info", "user_register_login_token", "");
        // A token stored under user_register_login_token is used with a "Bearer " prefix; if none
        // is stored, TokenUtils supplies the header.
        if (authHeader.isEmpty()) {
            authHeader = TokenUtils.getAuthenHeader();
        } else {
            authHeader = "Bearer " + SPUtils.getStringValue("user_info", "user_register_login_token", "");
        }

        String imToken = SPUtils.getStringValue("user_info", "user_register_im_token", "");
        // Uses the IM token stored at registration if present, otherwise the one under the
        // "imToken" key.
        if (imToken.isEmpty()) {
            imToken = SPUtils.getStringValue("user_info", "imToken", "");
        } else {
            imToken = SPUtils.getStringValue("user_info", "user_register_im_token", "");
        }

        // Copied into a local that is never reassigned so the anonymous callback can capture it.
        String finalImToken = imToken;

        RetrofitUtils.getInstance().getUserService().updateUserDataNew(authHeader, sendData)
                .enqueue(new StringCallBack<User>() {
                    @Override
                    public void onResponse(Call<User> call, Response<User> response) {
                        // Success needs both an HTTP success and code 200 in the body; the
                        // server-side _id then becomes the IM account.
                        if (response.isSuccessful() && response.body().getCode() == 200) {
                            //写入正确信息之后 重新写入缓存
                            SPUtils.putStringValue("user_info", "nick_name", mNickName);
                            SPUtils.putStringValue("user_info", "user_head", headUrl);
                            SPUtils.putStringValue("user_info", "user_marry", mMarry);
                            //写入内容登录
                            LoginIMToken(response.body().getData().get_id(), finalImToken);
                        } else {
                            DialogMaker.dismissProgressDialog();
                            // When HTTP succeeded but the body code isn't 200, the server's
                            // message is shown; otherwise a generic network message is shown.
                            ToastUtil.warn(response.isSuccessful() ? response.body().getMsg() : "网络连接失败，请检测网络后重试");
                        }
                    }

                    @Override
                    public void onFailure(Call<User> call, Throwable t) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.warn("网络连接失败，请检测网络后重试");
                        Log.d("InputInfo", String.valueOf(t.getMessage()));
                    }

                });
    }

    //登录 IM 的acces token
    private void LoginIMToken(String account, String token) {
        // The account is the user _id returned by the profile update, paired with the IM token
        // read from preferences.
        LoginInfo info = new LoginInfo(account, token);
        loginRequest = NimUIKit.login(info, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The account is recorded in DataCache and Preferences before this screen is
                // replaced by the home screen.
                DataCache.setAccount(account);
                saveLoginInfo(account, token);
                DialogMaker.dismissProgressDialog();
                mSwipeBackHelper.forwardAndFinish(NewHomeActivity.class);
            }

            @Override
            public void onFailed(int code) {
                onLoginDone();
                // Both branches send the user back to AccountLoginActivity; codes 302 and 404 show
                // the login_failed text, and other codes show the raw code.
                if (code == 302 || code == 404) {
                    ToastUtil.warn(getResources().getString(R.string.login_failed));
                    mSwipeBackHelper.backwardAndFinish(AccountLoginActivity.class);
                } else {
                    ToastUtil.warn("登录失败: " + code);
                    mSwipeBackHelper.backwardAndFinish(AccountLoginActivity.class);
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Unlike onFailed, this stays on the screen, so the user can submit again.
                ToastUtil.warn(getResources().getString(R.string.login_exception));
                onLoginDone();
            }
        });

    }

    //登录聊天 Im 其他的登录响应
    private void onLoginDone() {
        // Shared cleanup for the failed and exception login paths.
        loginRequest = null;
        DialogMaker.dismissProgressDialog();
    }

    //保存账户数据源
    private void saveLoginInfo(final String account, final String token) {
        Preferences.saveUserAccount(account);
        Preferences.saveUserToken(token);
    }

    //选择时间
    private void showDatePicker() {
        // Only year, month and day are enabled by the type array, and the picker starts at the
        // current date; the picked time is formatted by DateUtil.getStringData from epoch
        // milliseconds.
        TimePickerView pvCustomLunar = new TimePickerBuilder(this, (date, v) -> {
            mBirthday = DateUtil.getStringData(date.getTime());
            tvBirthday.setText(mBirthday);
        }).setSubmitText("确认")
                .setCancelText("取消")
                .setContentTextSize(15)
                .setSubmitColor(R.color._53CAC3)
                .setCancelColor(R.color._4D4D4D)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setDate(Calendar.getInstance())
                .build();
        pvCustomLunar.show();
    }

    //选择身高
    private void selectHeight() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            // options1 is an index into HeightItems, so the stored value keeps its "cm" suffix.
            mHeight = HeightItems.get(options1);
            registerHeight.setText(mHeight);
        }).setSubmitText("确认")
                .setCancelText("取消")
                .setTitleText("身高(cm)")
                .setSelectOptions(HeightItems.size() >> 1)
                .setCancelColor(R.color._53CAC3)
                .setSubmitColor(R.color._53CAC3)
                .build();

        pvOptions.setPicker(HeightItems);//一级选择器
        pvOptions.show();
    }

    //选择婚姻状况
    private void weatherMarry() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, option2, options3, v1) -> {
            // options1 is an index into MarryItems; the other option indexes are unused for a
            // single-level picker.
            mMarry = MarryItems.get(options1);
            registerMarry.setText(mMarry);
        }).setSubmitText("确认")
                .setCancelText("取消")
                .setCancelColor(R.color._53CAC3)
                .setSubmitColor(R.color._53CAC3)
                .build();

        pvOptions.setPicker(MarryItems);//一级选择器
        pvOptions.show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, if InputMethodUtil judges the touch to be outside the focused input,
        // the keyboard closes and the nickname field loses focus; the event still goes to super,
        // so the touched view gets its click.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (InputMethodUtil.isShouldHideInput(v, ev)) {
                InputMethodUtil.closeKeybord(tvNickname, InputInfoActivity.this);
                tvNickname.clearFocus();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 图片选择
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, and any earlier avatar is kept.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == PICK_AVATAR_REQUEST) {
            onPicked(data);
        }
    }

    /**
     * =============================================  设置用户头像  ==========================================
     */

    private void onPicked(final Intent data) {
        if (data == null) {
            return;
        }

        // The picker returns its selection under "extra_result_items"; only the first image is
        // used.
        ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
        if (images == null || images.isEmpty()) {
            return;
        }

        GLImage image = images.get(0);
        updateAvatar(image.getPath());
    }

    private void updateAvatar(final String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }

        File file = new File(filepath);
        DialogMaker.showProgressDialog(this, "");
        // The file is uploaded with the MIME type image/jpeg, and the returned future reports the
        // stored URL to the callback below.
        uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
        uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String url, Throwable exception) {
                // Only a 200 code with a non-empty URL updates the shown avatar and headUrl, which
                // is what allows submission.
                if (code == 200 && !TextUtils.isEmpty(url)) {
                    //修改成功后  直接设置 用户头像 显示
                    DialogMaker.dismissProgressDialog();
                    userIcon.loadAvatar(url);
                    headUrl = url;//记录 头像地址
                } else {
                    ToastHelper.showToast(InputInfoActivity.this, R.string.user_info_update_failed);
                    // headUrl keeps its previous value here, so an avatar uploaded earlier still
                    // counts for checkData.
                    onUpdateDone();
                }
            }
        });
    }

    private void onUpdateDone() {
        uploadAvatarFuture = null;
        DialogMaker.dismissProgressDialog();
    }

}
