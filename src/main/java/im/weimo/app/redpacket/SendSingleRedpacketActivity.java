/*
 * Sends a red packet to the other person of a one-to-one chat. The amount field drives the preview
 * text and the send button. Tapping send opens the pay dialog, and its confirm passes the pay
 * password to sendRedPacket. A successful send caches the returned balance, then asks for the
 * order's red packet id. Only when that second call also succeeds does the screen return RESULT_OK
 * with the id and greeting to the caller that started it for a result.
 */
package im.weimo.app.redpacket;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.dialog.DialogUtils;
import com.example.qlibrary.utils.DecimalUtil;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;
import im.weimo.app.common.ToastHelper;
import im.weimo.app.entity.RedPacketOrder;
import im.weimo.app.entity.SendRedPacket;
import im.weimo.app.retrofit.RetrofitUtils;
import im.weimo.app.retrofit.StringCallBack;
import im.weimo.app.spanable.CommonTextWatcher;
import im.weimo.app.utils.TokenUtils;
import im.weimo.app.view.RedPacketDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/** A personal red packet for the other person of a one-to-one chat: amount and wish, paid with the pay password. */
public class SendSingleRedpacketActivity extends BaseActivity {
    /**
     * Both accounts are read from intent extras in init.
     */
    private String peer, account;
    private EditText etAmount, etMessage;

    /**
     * Only the peer's account and my account travel in the intent. The activity is started for a
     * result, so the caller receives the packet extras in onActivityResult.
     */
    public static void start(Activity activity, String peerAccount, String myAccount, String myName, String myAvatar, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SendSingleRedpacketActivity.class)
                .putExtra("peer", peerAccount).putExtra("account", myAccount), requestCode);
        BGASwipeBackHelper.executeForwardAnim(activity);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_send_single_redpacket;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        peer = getIntent().getStringExtra("peer");
        account = getIntent().getStringExtra("account");
        etAmount = findViewById(R.id.et_peak_amount);
        etMessage = findViewById(R.id.et_peak_message);
        TextView show = findViewById(R.id.tv_amount_for_show);
        Button send = findViewById(R.id.btn_putin);
        // Stays disabled until the amount field has text.
        send.setEnabled(false);
        etAmount.addTextChangedListener(new CommonTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // new BigDecimal(".") would throw, so a lone "." becomes "0.", which parses as
                // zero. The insert fires afterTextChanged again with "0.", which is not ".", so
                // the recursion stops there.
                if (s.toString().equals(".")) {
                    s.insert(0, "0");
                }
                // An empty field shows "0.00", disables send and switches to the other background.
                boolean any = s.length() > 0;
                show.setText(any ? DecimalUtil.hasTwo(new BigDecimal(s.toString())) : "0.00");
                send.setEnabled(any);
                send.setBackgroundResource(any ? R.drawable._bg_red_round : R.drawable._bg_red_click_round);
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        // The dialog gets the typed amount and the cached balance from user_cash, which is 0.0
        // when nothing is stored yet.
        send.setOnClickListener(v -> RedPacketDialog.showRedPayDialog(this, etAmount.getText().toString(),
                "" + SPUtils.getFloatValue("user_info", "user_cash", 0.0F), true, true, new DialogUtils.DialogSendRpListener() {
                    @Override
                    public void cancel(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void confirm(DialogInterface dialog, String pass) {
                        // The dialog is dismissed before the request, so it does not stay open
                        // while the call runs.
                        dialog.dismiss();
                        sendRedPacket(pass);
                    }
                }));
    }

    /**
     * A blank or whitespace-only wish becomes the default greeting. It is read both when sending
     * and when returning the result, so both see the field's current text.
     */
    private String greeting() {
        String text = etMessage.getText().toString();
        return text.trim().isEmpty() ? "恭喜发财 大吉大利" : text;
    }

    private void sendRedPacket(String pass) {
        // Request body for the group-packet endpoint. The peer's account goes in groupId, with
        // personal set to 1 and a packet count of "1".
        Map<String, Object> map = new HashMap<>();
        map.put("_id", account);
        map.put("groupId", peer);
        map.put("paypassword", pass);
        map.put("personal", 1);
        map.put("platform", 3);
        map.put("type", 2);
        // Parses the typed amount; for example, "0." becomes 0.0 and "12.5" becomes 12.5.
        map.put("redpacketMoney", Double.valueOf(etAmount.getText().toString()));
        map.put("redpacketNum", "1");
        map.put("redpacketTitle", greeting());
        map.put("redpacketType", 1);
        RetrofitUtils.getInstance().getRedPacketService().sendGroupRedPacket(TokenUtils.getAuthenHeader(), map).enqueue(new StringCallBack<SendRedPacket>() {
            @Override
            public void onResponse(Call<SendRedPacket> call, Response<SendRedPacket> response) {
                // A non-success HTTP status only shows a network failure toast. A server code
                // other than 200 shows the server's message instead.
                if (!response.isSuccessful()) {
                    ToastHelper.showToast(SendSingleRedpacketActivity.this, "网络连接失败");
                } else if (response.body().getCode() != 200) {
                    ToastUtil.warn(response.body().getMsg());
                } else {
                    // Caches the new balance so the next pay dialog shows it.
                    SPUtils.putFloatValue("user_info", "user_cash", (float) response.body().getData().getBalance());
                    // Second step: the orderId from the send is exchanged for the red packet id.
                    order(response.body().getData().getOrderId());
                }
            }
        });
    }

    private void order(String orderId) {
        RetrofitUtils.getInstance().getRedPacketService().orderRedPacket(TokenUtils.getAuthenHeader(), orderId).enqueue(new StringCallBack<RedPacketOrder>() {
            @Override
            public void onResponse(Call<RedPacketOrder> call, Response<RedPacketOrder> response) {
                // A failing HTTP status here ends quietly and leaves the screen open.
                if (!response.isSuccessful()) return;
                if (response.body().getCode() != 200) {
                    ToastUtil.warn(response.body().getMsg());
                    return;
                }
                // These extras are what the caller uses to build the packet message.
                // isGroupRedPacket is false and isPersonal is true for this one-to-one packet.
                setResult(RESULT_OK, new Intent().putExtra("redPacketId", response.body().getData().getRedpacketId())
                        .putExtra("content", greeting()).putExtra("isGroupRedPacket", false).putExtra("title", "微陌红包")
                        .putExtra("isPersonal", true).putExtra("isClick", false));
                // Closes only after the result is set, so the caller receives it.
                mSwipeBackHelper.backward();
            }
        });
    }
}
