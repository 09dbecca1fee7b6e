package im.weimo.app.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.msg.MessageBuilder;

import im.weimo.app.business.session.activity.BaseMessageActivity;
import im.weimo.app.redpacket.RedPacketClient;
import im.weimo.app.session.extension.RedPacketAttachment;

/** The chat's red-packet button: a group packet in a team chat, a personal one in a one-to-one chat; the packet sent goes into the chat. */
public class RedPacketAction extends BaseAction {
    public RedPacketAction(String title) {
        super(title);
    }

    @Override
    public void onClick(BaseMessageActivity chat, int requestCode) {
        RedPacketClient.startSendRpActivity(chat, chat.getSessionType(), chat.getSessionId(), requestCode);
    }

    @Override
    public void onActivityResult(BaseMessageActivity chat, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) return;
        RedPacketAttachment packet = new RedPacketAttachment(data.getStringExtra("redPacketId"), data.getStringExtra("content"),
                data.getBooleanExtra("isPersonal", false));
        chat.sendMessage(MessageBuilder.createCustomMessage(chat.getSessionId(), chat.getSessionType(), data.getStringExtra("title"), packet));
    }
}
