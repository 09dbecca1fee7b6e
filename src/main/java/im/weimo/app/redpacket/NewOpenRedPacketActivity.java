package im.weimo.app.redpacket;

import android.app.Activity;
import android.os.Bundle;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.weimo.app.business.session.helper.MessageListPanelHelper;
import im.weimo.app.config.DataCache;
import im.weimo.app.entity.RedPacket;
import im.weimo.app.session.extension.RedPacketOpenedAttachment;

/** The team packet just grabbed: the amount, and a notice into the team chat (shown to the sender and to me). */
public class NewOpenRedPacketActivity extends NewRedPacketActivity {

    public static void start(Activity activity, RedPacket.DataBean data, String sessionId) {
        open(activity, NewOpenRedPacketActivity.class, data, sessionId);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // savedInstanceState is non-null when the activity is re-created, for example after
        // rotation, so the notice goes out only once per launch. A packet that was not got sends
        // nothing.
        if (savedInstanceState != null || !data.isIsGot()) return;
        IMMessage notice = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.Team, "[红包]", new RedPacketOpenedAttachment(
                data.getUser().get_id(), DataCache.getAccount(), data.get_id(), data.isIsFinish(), data.getFinishTime()));
        NIMClient.getService(MsgService.class).sendMessage(notice, false);
        // Pushes the sent notice into the message list panel so it appears in the open chat.
        MessageListPanelHelper.getInstance().notifyAddMessage(notice);
    }
}
