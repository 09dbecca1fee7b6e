/*
 * Runs the screen for sending a red packet to a group: the user enters an amount and a count, can
 * switch between a random split of a total and a fixed amount per person, can choose which members
 * may claim, and confirms with a payment password. The flag and type fields always change together
 * in changeUI, and the text watchers, changeUI and sendRedPacket all read them. The watchers keep
 * tvAmountForShow showing the amount to be paid. Sending posts a map to the red packet service,
 * and a code of 200 stores the new balance. updateData then fetches the order by its id and
 * returns the red packet id to the caller through setResult before closing.
 */
package im.weimo.app.redpacket;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.dialog.DialogUtils;
import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.utils.SPUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.netease.nimlib.sdk.team.model.TeamMember;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.api.model.SimpleCallback;
import im.weimo.app.business.contact.selector.activity.ContactSelectActivity;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.entity.RedPacketOrder;
import im.weimo.app.entity.SendRedPacket;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.CommonTextWatcher;
import im.weimo.app.utils.TokenUtils;
import im.weimo.app.view.FixedCursorEditText;
import im.weimo.app.view.RedPacketDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class SendGroupRedpacketActivity extends BaseActivity {

    /**
     * Intent extra keys that start writes and parseIntent reads.
     */
    public static final String GROUP_ID = "group_id";
    public static final String ACCOUNT = "account";
    public static final String NAME = "name";
    public static final String COUNT = "count";
    public static final String AVATAR = "avatar";
    /**
     * Request code for the member selector; onActivityResult acts on the selection only when this
     * code comes back.
     */
    private static final int REQUEST_RED_PACKET = 3;
    @BindView(R.id.et_peak_amount)
    FixedCursorEditText etPeakAmount;
    @BindView(R.id.et_peak_num)
    FixedCursorEditText etPeakNum;
    @BindView(R.id.rp_status_tip)
    TextView rpStatusTip;
    @BindView(R.id.tv_group_member_num)
    TextView tvGroupMemberNum;
    @BindView(R.id.et_peak_message)
    EditText etPeakMessage;
    @BindView(R.id.tv_amount_for_show)
    TextView tvAmountForShow;
    @BindView(R.id.change_rp_status)
    TextView tvChangeRpStatus;
    @BindView(R.id.tv_peak_all)
    TextView tvPeakAll;
    @BindView(R.id.tv_peak_amount_tip)
    TextView tvAmountTip;
    @BindView(R.id.btn_putin)
    Button btnPutin;
    private String groupId;
    private String account;
    private int count;
    private int type = 1;//与flag对应：1随机金额，2固定金额
    private boolean flag = true;//true时输入总金额随机分配，false时输入单个金额
    /**
     * Comma-separated accounts allowed to claim. It stays empty until a selection is made, and
     * while empty sendRedPacket sends no auth field.
     */
    private StringBuilder authAccounts = new StringBuilder();

    /**
     * Starts the screen for a result so the caller receives the red packet id that updateData puts
     * in the result intent, then plays the forward animation on the calling activity.
     */
    public static void start(Activity activity, String tid, String myAccount, int memberCount, String teamName, String teamAvatar, int requestCode) {
        Intent intent = new Intent(activity, SendGroupRedpacketActivity.class);
        intent.putExtra(GROUP_ID, tid);
        intent.putExtra(ACCOUNT, myAccount);
        intent.putExtra(COUNT, memberCount);
        intent.putExtra(NAME, teamName);
        intent.putExtra(AVATAR, teamAvatar);
        activity.startActivityForResult(intent, requestCode);
        BGASwipeBackHelper.executeForwardAnim(activity);
    }

    private void parseIntent(Intent intent) {
        groupId = intent.getStringExtra(GROUP_ID);
        account = intent.getStringExtra(ACCOUNT);
        // Defaults to 0 when the extra is absent, so the header then reads zero members.
        count = intent.getIntExtra(COUNT, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.red_packet).statusBarDarkFont(false).fitsSystemWindows(true).init();
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Focuses the amount field first, because the send button only becomes usable once an
        // amount is typed.
        etPeakAmount.requestFocus();
        etPeakAmount.requestFocusFromTouch();
        //输入金额后才能塞钱进红包
        btnPutin.setClickable(false);

        etPeakAmount.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing a lone "." becomes "0.", which BigDecimal can parse. The insert fires
                // this watcher again, but the text is then "0.", so it does not loop.
                if (s.toString().equals(".")) {
                    s.insert(0, "0");//单独的小数点按0.处理
                }
                if (s.length() > 0) {
                    // In fixed mode with a count entered, the amount and the count go through
                    // DecimalUtil.multileNormal. Otherwise the typed value is shown as it is.
                    tvAmountForShow.setText(DecimalUtil.hasTwo(new BigDecimal(!flag && etPeakNum.length() > 0 ? DecimalUtil.multileNormal(s.toString(), etPeakNum.getText().toString()) : s.toString())));
                    btnPutin.setClickable(true);
                    btnPutin.setBackgroundResource(R.drawable._bg_red_round);
                } else {
                    // Clearing the amount disables the button again and restores the inactive
                    // background.
                    btnPutin.setClickable(false);
                    btnPutin.setBackgroundResource(R.drawable._bg_red_click_round);
                }
            }
        });

        // Runs after the amount watcher is attached, so groupId, account and count are set before
        // any click handler or the member header uses them.
        if (getIntent() != null) {
            parseIntent(getIntent());
        }

        etPeakMessage.setText("");

        tvGroupMemberNum.setText("群内人数" + String.valueOf(count) + "人");

        tvPeakAll.setText("群内所有人");

        etPeakNum.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only fixed mode reacts to the count. In random mode, or when either field is
                // empty, the shown value stays as it was.
                if (s.length() > 0 && etPeakAmount.getText().length() > 0 && !flag) {
                    tvAmountForShow.setText(DecimalUtil.hasTwo(new BigDecimal(DecimalUtil.multileNormal(etPeakAmount.getText().toString(), s.toString()))));
                }
            }
        });
    }

    @OnClick({R.id.btn_putin, R.id.change_rp_status, R.id.ll_peak_rec_layout, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_putin:
                // Shows the displayed amount and the cached balance from preferences. Confirm
                // closes the dialog before sending with the entered password; cancel only closes
                // it.
                RedPacketDialog.showRedPayDialog(this, tvAmountForShow.getText().toString(), "" + SPUtils.getFloatValue("user_info", "user_cash", 0.0F), true, true, new DialogUtils.DialogSendRpListener() {
                    @Override
                    public void cancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(DialogInterface dialog, String pass) {
                        dialog.dismiss();
                        sendRedPacket(pass);
                    }
                });
                break;

            case R.id.change_rp_status:
                changeUI();
                break;

            case R.id.ll_peak_rec_layout:
                //进入选择领取人页面
                NimUIKit.getTeamProvider().fetchTeamMemberList(groupId, new SimpleCallback<List<TeamMember>>() {
                    @Override
                    public void onResult(boolean success, List<TeamMember> result, int code) {
                        ArrayList<String> list = new ArrayList<>();
                        for (TeamMember teamMember : result) {
                            list.add(teamMember.getAccount());
                        }
                        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
                        option.title = "谁可以领";
                        option.type = ContactSelectActivity.ContactSelectType.TEAM_MEMBER;
                        option.teamId = groupId;
                        option.alreadySelectedAccounts = list;
                        NimUIKit.startContactSelector(SendGroupRedpacketActivity.this, option, REQUEST_RED_PACKET);
                    }
                });
                break;

            case R.id.tv_back:
                mSwipeBackHelper.backward();
                break;
            default:
                break;
        }
    }

    /**
     * 发一个红包
     *
     * @param pass 支付密码
     */
    private void sendRedPacket(String pass) {
        // Builds the request body. redpacketMoney is the raw field value, which means the total in
        // random mode and the per-person amount in fixed mode, and type tells the server which one
        // it is.
        Map<String, Object> map = new HashMap<>();
        map.put("_id", account);//用户id

        map.put("groupId", groupId);//群组id
        map.put("paypassword", pass);//支付密码
        map.put("personal", 0);//是否是个人红包
        map.put("platform", 3);//客户端平台
        map.put("type", type);//红包类型

        map.put("redpacketMoney", Double.valueOf(etPeakAmount.getText().toString()));//红包金额
        map.put("redpacketNum", etPeakNum.getText().toString());//红包个数
        // A blank or whitespace-only message is replaced by the default greeting. updateData
        // applies the same rule to the returned content, so the two must stay in step.
        if (etPeakMessage.getText().toString().trim().isEmpty()) {
            map.put("redpacketTitle", "恭喜发财 大吉大利");//红包描述
        } else {
            map.put("redpacketTitle", etPeakMessage.getText().toString());
        }
        map.put("redpacketType", 1);
        if (!authAccounts.toString().isEmpty()) {
            map.put("auth", authAccounts);//可领取红包的成员
        }

        RetrofitUtils.getInstance().getRedPacketService().sendGroupRedPacket(TokenUtils.getAuthenHeader(), map).enqueue(new StringCallBack<SendRedPacket>() {
            @Override
            public void onResponse(Call<SendRedPacket> call, retrofit2.Response<SendRedPacket> response) {
                // An HTTP success with code 200 moves on to updateData, any other code shows the
                // server message, and an HTTP error or a failed call shows a generic network
                // toast.
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        //成功,更新余额
                        updateData(response.body().getData());
                    } else {
                        ToastUtil.warn(response.body().getMsg());
                    }
                } else {
                    ToastHelper.showToast(SendGroupRedpacketActivity.this, "网络连接失败");
                }
            }

            @Override
            public void onFailure(Call<SendRedPacket> call, Throwable t) {
                Log.d("SendSingleActivity", String.valueOf(t.getMessage()));
                ToastHelper.showToast(SendGroupRedpacketActivity.this, "网络连接失败");
            }
        });
    }

    private void updateData(SendRedPacket.DataBean dataBean) {
        // Caches the returned balance so the next payment dialog shows it.
        SPUtils.putFloatValue("user_info", "user_cash", (float) dataBean.getBalance());

        // A second request looks up the order to get the red packet id. Only a code of 200 sets
        // RESULT_OK and closes the screen.
        RetrofitUtils.getInstance().getRedPacketService().orderRedPacket(TokenUtils.getAuthenHeader(), dataBean.getOrderId()).enqueue(new StringCallBack<RedPacketOrder>() {
            @Override
            public void onResponse(Call<RedPacketOrder> call, retrofit2.Response<RedPacketOrder> response) {
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 200) {
                        Intent intent = new Intent();

                        // The caller reads these extras to build the red packet message.
                        intent.putExtra("redPacketId", response.body().getData().getRedpacketId());
                        if (etPeakMessage.getText().toString().trim().isEmpty()) {
                            intent.putExtra("content", "恭喜发财 大吉大利");//红包描述
                        } else {
                            intent.putExtra("content", etPeakMessage.getText().toString());
                        }

                        intent.putExtra("isGroupRedPacket", true);
                        intent.putExtra("title", "微陌红包");
                        intent.putExtra("isPersonal", false);
                        intent.putExtra("isClick", false);
                        setResult(RESULT_OK, intent);
                        mSwipeBackHelper.backward();
                    } else {
                        ToastUtil.warn(response.body().getMsg());
                    }
                }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_send_group_redpacket;
    }

    /**
     * 改变红包状态
     */
    private void changeUI() {
        if (flag) {
            rpStatusTip.setText("每人抽到的金额固定");
            tvChangeRpStatus.setText("改为拼手气红包");
            tvAmountTip.setText("单金额");
            if (!etPeakAmount.getText().toString().isEmpty() && !etPeakNum.getText().toString().isEmpty()) {
                tvAmountForShow.setText(DecimalUtil.hasTwo(new BigDecimal(DecimalUtil.multileNormal(etPeakAmount.getText().toString(), etPeakNum.getText().toString()))));
            } else {
                tvAmountForShow.setText("0.00");
            }
            flag = false;
            // type 2 is what sendRedPacket sends for fixed mode, and type 1 for random mode.
            type = 2;
        } else {
            rpStatusTip.setText("每人抽到的金额随机");
            tvChangeRpStatus.setText("改为普通红包");
            tvAmountTip.setText("总金额");
            etPeakAmount.getText().toString();
            if (!etPeakAmount.getText().toString().isEmpty()) {
                tvAmountForShow.setText(DecimalUtil.hasTwo(new BigDecimal(etPeakAmount.getText().toString())));
            } else {
                ToastUtil.warn("请输入金额");
            }
            flag = true;
            type = 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled selector returns before data is read, because data can be null in that case.
        if (resultCode != RESULT_OK) {
            return;
        }
        ArrayList<String> members = data.getStringArrayListExtra("RESULT_DATA");

        if (requestCode == REQUEST_RED_PACKET) {
            // An empty selection keeps whatever was chosen before.
            if (members == null || members.isEmpty()) {
                return;
            }
            // 重新选择时替换之前选中的成员
            authAccounts.setLength(0);
            StringBuilder sb = new StringBuilder();
            // Joins every entry except the last with a trailing comma, then adds the last without
            // one. For example, accounts a, b and c become "a,b,c", and the display names are
            // joined the same way for tvPeakAll.
            for (int i = 0; i < members.size() - 1; i++) {
                sb.append(NimUIKit.getUserInfoProvider().getUserInfo(members.get(i)).getName()).append(",");
                authAccounts.append(members.get(i)).append(",");
            }

            sb.append(NimUIKit.getUserInfoProvider().getUserInfo(members.get(members.size() - 1)).getName());
            authAccounts.append(members.get(members.size() - 1));
            tvPeakAll.setText(sb.toString());
        }
    }
}
