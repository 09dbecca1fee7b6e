/*
 * Opens one red packet on the server and shows the answer: the avatar and nickname of the packet's
 * user, the blessing text, how many shares were claimed out of the total, the total amount, how
 * fast it ran out, and the list of receivers. The ids arrive as intent extras, are read in init
 * and go out with the open request, after which updateUI fills the bound views. A link leads on to
 * the user's full history in NewRedPacketRecordActivity when the device is online.
 */
package im.weimo.app.redpacket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.utils.NetUtil;
import com.gyf.immersionbar.ImmersionBar;

import im.weimo.app.R;
import im.weimo.app.adapter.RecRedPacketAdapter;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.common.util.sys.TimeUtil;
import im.weimo.app.entity.RedPacket;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.utils.TokenUtils;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * description: 抢到的红包页面
 */

public class RedPacketActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    HeadImageView ivAvatar;
    @BindView(R.id.tv_username_rec)
    TextView tvUsernameRec;
    @BindView(R.id.redpacket_info)
    TextView redpacketInfo;
    @BindView(R.id.tv_bless)
    TextView tvBless;
    @BindView(R.id.pin_img)
    ImageView ivIPin;
    @BindView(R.id.user_receive_info)
    ListView userReceiveInfo;
    @BindView(R.id.root_scrollView)
    RelativeLayout root;
    private String userId;
    private String groupId;
    private String redpacketId;
    /**
     * Intent extra keys written by start and read by parseIntent.
     */
    public static final String USER_ID = "user_id";
    public static final String GROUP_ID = "group_id";
    public static final String REDPACKET_ID = "redpacket_id";

    /**
     * The context must be an Activity because the forward animation casts it.
     */
    public static void start(Context context, String userId, String groupId, String redpacketId) {
        Intent intent = new Intent(context, RedPacketActivity.class);
        intent.putExtra(USER_ID, userId);
        intent.putExtra(GROUP_ID, groupId);
        intent.putExtra(REDPACKET_ID, redpacketId);
        context.startActivity(intent);
        BGASwipeBackHelper.executeForwardAnim((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Closes a progress dialog that DialogMaker still shows when this screen is created.
        if (DialogMaker.isShowing()) {
            DialogMaker.dismissProgressDialog();
        }
        //沉浸式标题栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.redpacket_title)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_red_packet;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        OverScrollDecoratorHelper.setUpStaticOverScroll(root, OverScrollDecoratorHelper.ORIENTATION_VERTICAL);
        parseIntent(getIntent());
        // parseIntent must run first so the request carries the ids. Code 200 fills the UI and any
        // other code shows the server message. An HTTP error shows a generic warning, and a
        // network failure says the connection failed.
        RetrofitUtils.getInstance().getRedPacketService()
                .openRedpacket(TokenUtils.getAuthenHeader(), userId, groupId, 0, redpacketId)
                .enqueue(new Callback<RedPacket>() {
                    @Override
                    public void onResponse(Call<RedPacket> call, Response<RedPacket> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getCode() == 200) {
                                updateUI(response.body().getData());
                            } else {
                                ToastUtil.warn(response.body().getMsg());
                            }
                        } else {
                            ToastUtil.warn("数据异常");
                        }
                    }

                    @Override
                    public void onFailure(Call<RedPacket> call, Throwable t) {
                        Log.d(RedPacketActivity.class.getSimpleName(), String.valueOf(t.getMessage()));
                        ToastUtil.warn("网络连接失败");
                    }
                });
    }

    /**
     * Fills the header and receiver list from the open answer. The time suffix appears only for a
     * finished packet whose finish time is not -1: a time of 0 shows as one second, and any other
     * value is taken as seconds and multiplied by 1000 for TimeUtil, so 90 goes in as 90000
     * milliseconds.
     */
    private void updateUI(RedPacket.DataBean data) {
        ivAvatar.loadBuddyAvatar(data.getUser().get_id());
        tvUsernameRec.setText(data.getUser().getNickname());
        tvBless.setText(data.getTitle());
        String state = "";
        if (data.isIsFinish()) {
            if (data.getFinishTime() != -1) {
                if (data.getFinishTime() == 0) {
                    state = ", 1秒领完";
                } else {
                    state = ", " + TimeUtil.getElapseTimeForShow1(data.getFinishTime() * 1000) + "领完";
                }
            }
        }
        // Type 1 shows the pin image; every other type hides it.
        if (data.getType() != 1) {
            ivIPin.setVisibility(View.GONE);
        } else {
            ivIPin.setVisibility(View.VISIBLE);
        }

        // With 3 of 5 shares claimed this reads "领取3/5 , 共", then the amount from
        // DecimalUtil.hasTwo, "元 " and the suffix.
        redpacketInfo.setText("领取" + data.getGetNum() + "/"
                + data.getNum() + " , " + "共" + DecimalUtil.hasTwo(data.getMoney()) + "元 "
                + state);
        // A new adapter is built on each answer's receiver list.
        RecRedPacketAdapter recRedPacketAdapter = new RecRedPacketAdapter(this, data.getReceiver());
        userReceiveInfo.setAdapter(recRedPacketAdapter);
    }

    /**
     * Missing extras leave these fields null, and the open request then gets them as null.
     */
    private void parseIntent(Intent intent) {
        userId = intent.getStringExtra(USER_ID);
        groupId = intent.getStringExtra(GROUP_ID);
        redpacketId = intent.getStringExtra(REDPACKET_ID);
    }


    /**
     * The history link checks connectivity first and shows a warning instead of opening the record
     * screen when offline.
     */
    @OnClick({R.id.iv_back, R.id.more_detail_redpacket})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                mSwipeBackHelper.backward();
                break;
            case R.id.more_detail_redpacket:
                if (!NetUtil.isConnected(this)) {
                    ToastUtil.warn("网络连接失败，请稍后再点");
                    return;
                }
                NewRedPacketRecordActivity.start(this);
                break;
        }
    }
}
