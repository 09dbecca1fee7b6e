/*
 * Process start-up: stores the application instance for static access, then sets up preferences,
 * toasts, the NIM IM SDK and its UI kit. It also registers the red-packet message types and
 * watches the online status for kick-outs.
 */
package im.weimo.app;

import android.app.Application;

import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.SPUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.MsgService;

import im.weimo.app.activity.login.KickOutObserver;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.config.preference.Preferences;
import im.weimo.app.redpacket.RedPacketClient;
import im.weimo.app.session.extension.CustomAttachParser;
import im.weimo.app.session.extension.RedPacketAttachment;
import im.weimo.app.session.extension.RedPacketOpenedAttachment;
import im.weimo.app.session.viewholder.MsgViewHolderOpenRedPacket;
import im.weimo.app.session.viewholder.MsgViewHolderRedPacket;

/**
 * The application: holds the start-up work the screens rely on.
 */
public class WeiMoApp extends Application {

    /**
     * Set in onCreate; getInstance returns null before the application is created.
     */
    private static WeiMoApp instance;

    public static WeiMoApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // This runs before the later steps, so any SPUtils read made during them finds its context
        // set.
        SPUtils.init(this);
        ToastUtil.init(this);
        NIMClient.init(this, Preferences.getLoginInfo());
        NimUIKit.init(this);
        // Incoming custom attachments are handed to CustomAttachParser by the message service.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        RedPacketClient.init();
        // Each attachment class is tied to the view holder that draws it in the chat list.
        NimUIKit.registerMsgItemViewHolder(RedPacketAttachment.class, MsgViewHolderRedPacket.class);
        NimUIKit.registerMsgItemViewHolder(RedPacketOpenedAttachment.class, MsgViewHolderOpenRedPacket.class);
        // true registers the observer. It gets the application context because no activity need
        // exist when the status changes.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new KickOutObserver(this), true);
    }
}
