/*
 * Renders a red packet from the RedPacket.DataBean carried in the intent: the sender's avatar and
 * name, the wish, my own amount, the claim count and total, and the list of receivers. start and
 * open write the bean and session id as extras, and init reads them back. Any screen launched
 * through open therefore gets both. Subclasses can use data and sessionId only after calling
 * super.init.
 */
package im.weimo.app.redpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

import com.dl.common.base.BaseActivity;
import com.example.qlibrary.utils.DecimalUtil;

import im.weimo.app.R;
import im.weimo.app.adapter.RecRedPacketAdapter;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.config.DataCache;
import im.weimo.app.entity.RedPacket;

/** A red packet as the server's answer shows it: sender, wish, what I got, who got what; a link to my records. */
public class NewRedPacketActivity extends BaseActivity {
    /**
     * Filled from the "data" extra in init and null until then.
     */
    protected RedPacket.DataBean data;
    protected String sessionId;

    public static void start(Activity activity, RedPacket.DataBean data, String sessionId) {
        open(activity, NewRedPacketActivity.class, data, sessionId);
    }

    /**
     * Shared launcher, so every subclass gets the same two extras and the forward swipe animation.
     * init reads the bean with getSerializableExtra, so it must be Serializable.
     */
    static void open(Activity activity, Class<? extends NewRedPacketActivity> screen, RedPacket.DataBean data, String sessionId) {
        activity.startActivity(new Intent(activity, screen).putExtra("data", data).putExtra("session_id", sessionId));
        BGASwipeBackHelper.executeForwardAnim(activity);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_red_packet;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Dismisses the shared progress dialog as the packet is shown.
        DialogMaker.dismissProgressDialog();
        data = (RedPacket.DataBean) getIntent().getSerializableExtra("data");
        sessionId = getIntent().getStringExtra("session_id");
        ((HeadImageView) findViewById(R.id.iv_avatar)).loadBuddyAvatar(data.getUser().get_id());
        ((TextView) findViewById(R.id.tv_username_rec)).setText(data.getUser().getNickname() + "的红包");
        ((TextView) findViewById(R.id.tv_bless)).setText(data.getTitle());
        // The pin image appears only for packets of type 1.
        findViewById(R.id.pin_img).setVisibility(data.getType() == 1 ? View.VISIBLE : View.GONE);
        // Scans every receiver for my account. My amount view is filled and made visible only on a
        // match; otherwise it keeps its layout state.
        for (RedPacket.DataBean.ReceiverBean r : data.getReceiver()) {
            if (r.getUser().get_id().equals(DataCache.getAccount())) {
                TextView mine = findViewById(R.id.tv_my_amount);
                mine.setText(DecimalUtil.hasTwo(r.getGetMoney()) + "元");
                mine.setVisibility(View.VISIBLE);
            }
        }
        ((TextView) findViewById(R.id.redpacket_info)).setText("领取" + data.getGetNum() + "/" + data.getNum() + " , 共" + DecimalUtil.hasTwo(data.getMoney()) + "元");
        ((ListView) findViewById(R.id.user_receive_info)).setAdapter(new RecRedPacketAdapter(this, data.getReceiver()));
        // Back closes through the swipe-back helper, so the exit is animated like the opening.
        findViewById(R.id.iv_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        // Opens the list of my own red packet records.
        findViewById(R.id.more_detail_redpacket).setOnClickListener(v -> NewRedPacketRecordActivity.start(this));
    }
}
