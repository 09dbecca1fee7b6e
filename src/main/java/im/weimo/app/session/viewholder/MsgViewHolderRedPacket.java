package im.weimo.app.session.viewholder;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.NetUtil;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.session.viewholder.MsgViewHolderBase;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import im.weimo.app.config.DataCache;
import im.weimo.app.redpacket.RedPacketClient;
import im.weimo.app.session.extension.RedPacketAttachment;

/**
 * 发送/接收 红包消息
 */
public class MsgViewHolderRedPacket extends MsgViewHolderBase {

    private RelativeLayout sendView;

    private TextView sendContentText;

    private RelativeLayout revView;

    private TextView revContentText;

    private TextView singleRevText;
    private TextView singleSendText;// 专属红包

    public MsgViewHolderRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        sendContentText = (TextView) findViewById(R.id.tv_bri_mess_send);
        sendView = (RelativeLayout) findViewById(R.id.bri_send);

        revContentText = (TextView) findViewById(R.id.tv_bri_mess_rev);

        singleRevText = (TextView) findViewById(R.id.single_rev_flag);
        singleSendText = (TextView) findViewById(R.id.single_send_flag);
        revView = (RelativeLayout) findViewById(R.id.bri_rev);
    }

    @Override
    protected void bindContentView() {
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();

        // Both views are set on every bind because recycled holders keep the visibility from their
        // previous message.
        if (!isReceivedMessage()) {    // 发送的红包
            sendView.setVisibility(View.VISIBLE);
            revView.setVisibility(View.GONE);

            sendContentText.setText(attachment.getRpContent());

            if (attachment.isRpPersonal()) {
                singleSendText.setVisibility(View.VISIBLE);
            } else {
                // Hiding in the else branch is needed for the same reason: a recycled row may
                // still show the personal flag.
                singleSendText.setVisibility(View.GONE);
            }
        } else {    // 接收到的红包
            sendView.setVisibility(View.GONE);
            revView.setVisibility(View.VISIBLE);

            revContentText.setText(attachment.getRpContent());

            if (attachment.isRpPersonal()) {
                singleRevText.setVisibility(View.VISIBLE);
            } else {
                singleRevText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int leftBackground() {
        // Transparent on both sides so the packet layout draws without a bubble colour.
        return R.color.transparent ;
    }

    @Override
    protected int rightBackground() {
        return R.color.transparent ;
    }

    @Override
    protected int getContentResId() {
        return R.layout.red_packet_item;
    }

    @Override
    protected void onItemClick() {
        RedPacketAttachment attachment = (RedPacketAttachment) message.getAttachment();
        // With no network, any leftover progress dialog is closed before the warning so it does
        // not stay on screen.
        if (!NetUtil.isConnected(context)) {
            if (DialogMaker.isShowing()) {
                DialogMaker.dismissProgressDialog();
            }
            ToastUtil.warn("网络连接失败，请稍后再点");
            return;
        }

        // 领取群红包
        if (message.getSessionType() == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(message.getSessionId());
            // This is the membership of the current account, not of the sender.
            TeamMember teamMember = NimUIKit.getTeamProvider().getTeamMember(message.getSessionId(), DataCache.getAccount());

            // A member may open only when neither they nor the whole team is muted. Otherwise only
            // the team creator may open, and other muted members get no response.
            if (!teamMember.isMute() && !team.isAllMute()) {
                // The cast requires this holder's context to be an Activity.
                RedPacketClient.startOpenRpDialog((Activity)context, message.getSessionType(), message.getSessionId(), attachment.getRpId());
            } else if (DataCache.getAccount().equals(team.getCreator())) {
                RedPacketClient.startOpenRpDialog((Activity)context, message.getSessionType(), message.getSessionId(), attachment.getRpId());
            }
        } else if (message.getSessionType() == SessionTypeEnum.P2P) {
            // 领取P2P红包
            RedPacketClient.startOpenRpDialog((Activity)context, message.getSessionType(), message.getSessionId(), attachment.getRpId());
        }
    }

}
