package im.weimo.app.redpacket;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import im.weimo.app.api.NimUIKit;
import im.weimo.app.session.extension.RedPacketOpenedAttachment;

/** Drops incoming "red packet opened" notices that are neither about my packet nor about my grab. */
public class RpOpenedMessageFilter {
    public static void startFilter() {
        NIMClient.getService(MsgService.class).registerIMMessageFilter(m -> m.getAttachment() instanceof RedPacketOpenedAttachment
                && !((RedPacketOpenedAttachment) m.getAttachment()).belongTo(NimUIKit.getAccount()));
    }
}
