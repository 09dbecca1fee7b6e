/*
 * Shows and edits the signed-in user's profile. init fills the screen from values cached in the
 * "user_info" preferences and builds the height and marital picker lists. Every onResume then
 * fetches the profile from the server and overwrites the screen. Picker and child-screen edits set
 * their label at once and send an UpdateUserBean through updateUserData, and a 200 reply is drawn
 * back onto the screen by updateUser. An avatar change uploads the picked file through the NIM
 * NosService under a progress dialog and a 30-second timeout, with uploadAvatarFuture, outimeTask
 * and onUpdateDone coordinating how it is cancelled or finished.
 */
package im.weimo.app.activity.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.dl.common.base.BaseActivity;
import com.example.qlibrary.utils.DateUtil;
import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.nos.NosService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import im.weimo.app.R;
import im.weimo.app.activity.home.QrCodeActivity;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.common.media.imagepicker.ImagePickerLauncher;
import im.weimo.app.common.media.model.GLImage;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.contact.helper.UserUpdateHelper;
import im.weimo.app.entity.UpdateUserBean;
import im.weimo.app.entity.User;
import im.weimo.app.entity.UserInfo;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.utils.TokenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class UserCenterActivity extends BaseActivity {
    private String account;

    private final String TAG = UserCenterActivity.class.getSimpleName();
    private static final int PICK_AVATAR_REQUEST = 14;
    /**
     * 修改用户头像超时
     */
    private static final int AVATAR_TIME_OUT = 30 * 1000;

    @BindView(R.id.head_pic)
    HeadImageView headPic;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.tv_phone_user)
    TextView tvPhone;

    @BindView(R.id.tv_user_id)
    TextView tvUserId;

    @BindView(R.id.tv_sex)
    TextView tvSex;

    @BindView(R.id.tv_user_marry)
    TextView tvUserMarry;

    @BindView(R.id.tv_user_height)
    TextView tvUserHeight;

    @BindView(R.id.tv_user_birth)
    TextView tvUserBirth;

    @BindView(R.id.tv_user_country)
    TextView tvUserCountry;

    @BindView(R.id.tv_user_assign)
    TextView tvUserAssign;

    @BindView(R.id.root_user_center)
    ScrollView nvRoot;

    /**
     * Picker options, filled by initData. selectHeight and SelectMarry look up the label currently
     * shown in their TextView in these lists to preselect it, so labels must be written in the
     * same form, e.g. "170cm".
     */
    private List<String> HeightItems = new ArrayList<>();
    private List<String> MarryItems = new ArrayList<>();

    /**
     * Posted by updateAvatar on timeoutHandler to run AVATAR_TIME_OUT (30 000 ms) later.
     * onUpdateDone takes it off again, so it never fires into a later upload.
     */
    private Runnable outimeTask = () -> cancelUpload(R.string.user_info_update_failed);
    private final Handler timeoutHandler = new Handler();


    /**
     * Set by updateAvatar when an upload starts and cleared by onUpdateDone. cancelUpload only
     * aborts and toasts while this is non-null, so a timeout or dialog cancel that arrives after
     * the flow has ended does nothing.
     */
    AbortableFuture<String> uploadAvatarFuture;

    /**
     * Request codes for the nickname and signature editors; onActivityResult tells their results
     * apart from each other and from PICK_AVATAR_REQUEST by these values.
     */
    public static final int CHANGE_NAME = 100;
    public static final int CHANGE_ASSIGN = 1000;


    /**
     * Starts this screen for the given account. FLAG_ACTIVITY_SINGLE_TOP reuses the instance
     * already on top of the task instead of stacking a second one.
     */
    public static void start(Context context,String account) {
        Intent intent = new Intent();
        intent.setClass(context, UserCenterActivity.class);
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Without an "account" extra, the id falls back to the cached "userid", or to an empty
        // string if nothing is cached.
        account = getIntent().getStringExtra("account");
        if (account == null){
            account = SPUtils.getStringValue("user_info", "userid", "");
        }
        // Cached values go on screen first, so the labels are filled before onResume's network
        // fetch replaces them. The picker lists must be built before any height or marital click.
        setDataFormLocal();
        initData();

    }

    /**
     * Fetches the profile with the stored auth header. Only an HTTP success whose body code is 200
     * reaches the screen; a network failure is only logged, and the cached values stay showing.
     */
    private void setDataFormNet() {
        RetrofitUtils.getInstance().getUserService().getUserInfo(TokenUtils.getAuthenHeader()).enqueue(new StringCallBack<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        updateUserForInit(response.body().getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
                Log.d("UserCenterActivity", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Fills the screen from the fetch reply. Unlike updateUser, only the avatar is written back to
     * the cache.
     */
    private void updateUserForInit(UserInfo.DataBean data) {
        SPUtils.putStringValue("user_info", "user_head", data.getAvatar());
        headPic.loadAvatar(data.getAvatar());
        tvNickname.setText(data.getNickname());
        tvPhone.setText(data.getMobilephone());
        // Height is shown as e.g. 170 → "170cm", the same form as the HeightItems entries, so
        // selectHeight can find and preselect it.
        tvUserHeight.setText(data.getHeight() + "cm");
        tvUserBirth.setText(DateUtil.time2date(data.getBirthAt()));
        // Gender codes 0, 1 and 2 map to unknown, male and female; any other code leaves the
        // previous label as it was.
        switch (data.getGender()) {
            case 0:
                tvSex.setText("未知");
                break;
            case 1:
                tvSex.setText("男");
                break;
            case 2:
                tvSex.setText("女");
                break;
        }
        tvUserAssign.setText(data.getSign());
        tvUserId.setText(data.getSymbol());
        tvUserMarry.setText(data.getMarital());
    }

    /**
     * Refetches on every resume, including on return from the nickname, signature or image picker
     * screens, so the labels follow the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setDataFormNet();
    }

    /**
     * Fills the screen from an update reply and, unlike updateUserForInit, caches both the avatar
     * URL and the nickname.
     */
    private void updateUser(User.DataBean data) {
        SPUtils.putStringValue("user_info", "user_head", data.getAvatar());
        SPUtils.putStringValue("user_info", "nick_name", data.getNickname());
        headPic.loadAvatar(data.getAvatar());
        tvNickname.setText(data.getNickname());
        tvPhone.setText(data.getMobilephone());
        tvUserHeight.setText(data.getHeight() + "cm");
        tvUserBirth.setText(DateUtil.time2date(data.getBirthAt()));
        switch (data.getGender()) {
            case 0:
                tvSex.setText("未知");
                break;
            case 1:
                tvSex.setText("男");
                break;
            case 2:
                tvSex.setText("女");
                break;
        }
        tvUserAssign.setText(data.getSign());
        tvUserId.setText(data.getSymbol());
        tvUserMarry.setText(data.getMarital());
    }

    /**
     * Reads every label from the "user_info" preferences. Missing keys fall back to the defaults
     * given here, e.g. a height of 150 shown as "150cm".
     */
    private void setDataFormLocal() {
        // Glide shows default_head when loading the cached avatar URL fails.
        Glide.with(this)
                .load(SPUtils.getStringValue("user_info", "user_head", ""))
                .error(R.mipmap.default_head)
                .into(headPic);
        String phone = SPUtils.getStringValue("user_info", "user_phone", "");
        String nick = SPUtils.getStringValue("user_info", "nick_name", "微陌用户");
        String symbol = SPUtils.getStringValue("user_info", "user_symbol", "");
        tvNickname.setText(nick);
        tvPhone.setText(phone);
        tvUserId.setText(symbol);
        int sex = SPUtils.getIntValue("user_info", "user_sex", 0);
        switch (sex) {
            case 0:
                tvSex.setText("未知");
                break;
            case 1:
                tvSex.setText("男");
                break;
            case 2:
                tvSex.setText("女");
                break;
        }
        String birth = SPUtils.getStringValue("user_info", "user_birth", "");
        int height = SPUtils.getIntValue("user_info", "user_height", 150);
        tvUserHeight.setText(height + "cm");
        tvUserMarry.setText(SPUtils.getStringValue("user_info", "user_marry", "单身"));
        tvUserBirth.setText(DateUtil.time2date(birth));
        tvUserAssign.setText(SPUtils.getStringValue("user_info", "user_assign", "这个家伙很懒什么都没有留下"));
    }

    /**
     * Rebuilds both option lists; clearing first keeps a second call from duplicating entries.
     * Heights run from 80 to 220 inclusive, which is 141 entries, so index i is (80 + i) cm, e.g.
     * index 90 is "170cm".
     */
    private void initData() {
        HeightItems.clear();
        for (int i = 80; i < 221; i++) {
            HeightItems.add(i + "cm");
        }
        MarryItems.clear();
        MarryItems.add("未婚");
        MarryItems.add("已婚");
        MarryItems.add("离异");
        MarryItems.add("丧偶");
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_user_center;
    }

    /**
     * Dispatches every bound click. tv_main_page goes back through the swipe helper, the nickname
     * and signature rows open their editors for a result, the avatar row opens the image picker,
     * and the height and marital rows show pickers.
     */
    @OnClick({R.id.rl_change_head, R.id.rl_user_qrcode, R.id.rl_user_nick, R.id.rl_user_assign, R.id.tv_main_page,
            R.id.rl_user_marry, R.id.rl_user_height,R.id.tv_user_country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_main_page:
                mSwipeBackHelper.backward();
                break;
            case R.id.rl_change_head:
                ImagePickerLauncher.pickImage(this, PICK_AVATAR_REQUEST, R.string.set_head_image);
                break;
            case R.id.rl_user_nick:
                // The current label is passed along so the editor can start from it; the new value
                // comes back in onActivityResult under CHANGE_NAME.
                Intent nickIntent = new Intent(this, ChangeNameActivity.class);
                nickIntent.putExtra("user_name", tvNickname.getText().toString());
                mSwipeBackHelper.forward(nickIntent, CHANGE_NAME);
                break;
            case R.id.rl_user_assign:
                Intent assignIntent = new Intent(this, AssignActivity.class);
                assignIntent.putExtra("user_assign", tvUserAssign.getText().toString());
                mSwipeBackHelper.forward(assignIntent, CHANGE_ASSIGN);
                break;
            case R.id.rl_user_qrcode:
                QrCodeActivity.start(mActivity, 0, TokenUtils.getSymbol(), TokenUtils.getUserId());
                break;
            case R.id.rl_user_height:
                selectHeight();
                break;
            case R.id.rl_user_marry:
                SelectMarry();
                break;
        }

    }

    /**
     * Shows a one-level picker over HeightItems, preselected at the current label's index. On
     * confirm, the label is set at once and the request carries only the height and the signature.
     */
    private void selectHeight() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(UserCenterActivity.this, (options1, option2, options3, v) -> {
            String tx = HeightItems.get(options1);
            tvUserHeight.setText(tx);
            UpdateUserBean updateUserBean = new UpdateUserBean();
            // Every update in this class carries the current signature text alongside the changed
            // field.
            updateUserBean.setSign(tvUserAssign.getText().toString());
            // Strips the two-character "cm" suffix to get the number, e.g. "170cm" → "170" → 170.
            updateUserBean.setHeight(Integer.valueOf(tx.substring(0, tx.length() - 2)));
            updateUserData(updateUserBean);
        }).setTitleText("身高(cm)").setSubmitText("确认").setCancelText("取消")
                .setSelectOptions(HeightItems.indexOf(tvUserHeight.getText().toString()))
                .setCancelColor(R.color._53CAC3)
                .setSubmitColor(R.color._53CAC3)
                .build();
        pickerView.setPicker(HeightItems);//一级选择器
        pickerView.show();
    }

    /**
     * Follows the same pattern as selectHeight over MarryItems; the chosen label itself is sent as
     * the marital value.
     */
    private void SelectMarry() {
        OptionsPickerView pickerView = new OptionsPickerBuilder(UserCenterActivity.this, (options1, option2, options3, v) -> {
            String tx = MarryItems.get(options1);
            tvUserMarry.setText(tx);
            UpdateUserBean updateUserBean = new UpdateUserBean();
            updateUserBean.setSign(tvUserAssign.getText().toString());
            updateUserBean.setMarital(tx);
            updateUserData(updateUserBean);
        }).setCancelColor(R.color._53CAC3)
                .setSubmitColor(R.color._53CAC3)
                .setSubmitText("确认").setCancelText("取消").setSelectOptions(MarryItems.indexOf(tvUserMarry.getText().toString())).build();
        pickerView.setPicker(MarryItems);
        pickerView.show();
    }

    /**
     * Only RESULT_OK results are handled, so backing out of the picker or an editor changes
     * nothing. For the text editors, the label is set before the request, and a 200 reply then
     * rewrites it with the server's value.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UpdateUserBean updateUserBean = new UpdateUserBean();
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_AVATAR_REQUEST:
                    onPicked(data);
                    break;
                case CHANGE_NAME:
                    String name = data.getStringExtra("user_name");
                    tvNickname.setText(name);
                    updateUserBean.setSign(tvUserAssign.getText().toString());
                    updateUserBean.setNickname(name);
                    updateUserData(updateUserBean);
                    break;
                case CHANGE_ASSIGN:
                    String assign = data.getStringExtra("user_assign");
                    tvUserAssign.setText(assign);
                    updateUserBean.setSign(assign);
                    updateUserData(updateUserBean);
                    break;
            }
        }
    }

    /**
     * Sends a partial profile update. On an HTTP success with body code 200, updateUser redraws
     * every label from the reply; otherwise the label the caller already set stays, and a network
     * failure is only logged.
     */
    private void updateUserData(UpdateUserBean updateUserBean) {
        RetrofitUtils.getInstance().getUserService().updateUser(TokenUtils.getAuthenHeader(), updateUserBean).enqueue(new StringCallBack<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        updateUser(response.body().getData());
                    }
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                Log.d("UserCenterActivity", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Reads the picker's "extra_result_items" list and uploads only its first image. A null intent
     * or an empty list ends the flow here, before any dialog is shown.
     */
    private void onPicked(Intent data) {
        if (data == null) {
            return;
        }
        ArrayList<GLImage> images = (ArrayList<GLImage>) data.getSerializableExtra("extra_result_items");
        if (images == null || images.isEmpty()) {
            return;
        }
        GLImage image = images.get(0);
        Log.d(TAG, image.getPath());
        updateAvatar(image.getPath());
    }

    /**
     * The progress dialog is shown and the timeout is posted before the upload starts, so a user
     * cancel or the 30-second timeout can both reach cancelUpload while the upload runs. The file
     * is always sent as "image/jpeg".
     */
    private void updateAvatar(final String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return;
        }

        final File file = new File(filepath);
        // Cancelling the dialog, including by a tap outside it, aborts the upload with the cancel
        // message.
        DialogMaker.showProgressDialog(this, null, null, true, dialog -> {
            cancelUpload(R.string.user_info_update_cancel);
        }).setCanceledOnTouchOutside(true);

        timeoutHandler.postDelayed(outimeTask, AVATAR_TIME_OUT);
        uploadAvatarFuture = NIMClient.getService(NosService.class).upload(file, "image/jpeg");
        uploadAvatarFuture.setCallback(new RequestCallbackWrapper<String>() {
            @Override
            public void onResult(int code, String url, Throwable exception) {
                // A 200 code with a non-empty URL counts as success. The URL is then sent to the
                // app server, cached as "user_head" and written to the NIM user's avatar field.
                // Only that last call's result picks the toast and, on 200, closes the flow.
                if (code == 200 && !TextUtils.isEmpty(url)) {
                    UpdateUserBean updateUserBean = new UpdateUserBean();
                    updateUserBean.setAvatar(url);
                    updateUserBean.setSign(tvUserAssign.getText().toString());
                    updateUserData(updateUserBean);
                    SPUtils.putStringValue("user_info", "user_head", url);
                    UserUpdateHelper.update(UserInfoFieldEnum.AVATAR, url, new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            if (code == 200) {
                                ToastHelper.showToast(UserCenterActivity.this, R.string.head_update_success);
                                onUpdateDone();
                            } else {
                                ToastHelper.showToast(UserCenterActivity.this, R.string.head_update_failed);
                            }
                        }
                    });
                } else {
                    // An upload failure ends the flow at once with the generic failure message.
                    ToastHelper.showToast(UserCenterActivity.this, R.string.user_info_update_failed);
                    onUpdateDone();
                }
            }
        });
    }

    /**
     * Aborts the running upload, shows the given message and finishes the flow. Both the timeout
     * (update failed) and the dialog cancel (update cancelled) come through here.
     */
    private void cancelUpload(int resId) {
        if (uploadAvatarFuture != null) {
            uploadAvatarFuture.abort();
            ToastHelper.showToast(this, resId);
            onUpdateDone();
        }
    }

    /**
     * Shared end for success, upload failure, cancel and timeout. It clears the future so
     * cancelUpload becomes a no-op, then closes the progress dialog.
     */
    private void onUpdateDone() {
        uploadAvatarFuture = null;
        timeoutHandler.removeCallbacks(outimeTask);
        DialogMaker.dismissProgressDialog();
    }

}
