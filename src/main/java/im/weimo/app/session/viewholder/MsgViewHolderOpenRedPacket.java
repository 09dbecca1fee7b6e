package im.weimo.app.session.viewholder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dl.common.utils.ToastUtil;
import com.example.qlibrary.utils.NetUtil;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.session.viewholder.MsgViewHolderBase;
import im.weimo.app.common.ui.dialog.DialogMaker;
import im.weimo.app.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import im.weimo.app.common.util.sys.TimeUtil;
import im.weimo.app.config.DataCache;
import im.weimo.app.redpacket.RedPacketActivity;
import im.weimo.app.session.extension.RedPacketOpenedAttachment;

/**
 * 已领取/被领取红包的消息项
 */
public class MsgViewHolderOpenRedPacket extends MsgViewHolderBase {

    private TextView packetMessageText;

    private LinearLayout linearLayout;

    private RedPacketOpenedAttachment attachment;

    /**
     * Looked up once when the holder is built, for the current account, and reused on every bind.
     */
    private NimUserInfo userInfo = (NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(DataCache.getAccount());

    public MsgViewHolderOpenRedPacket(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        linearLayout = (LinearLayout) findViewById(R.id.packet_ll);
        packetMessageText = (TextView) findViewById(R.id.packet_message);
    }

    @Override
    protected void bindContentView() {
        attachment = (RedPacketOpenedAttachment) message.getAttachment();

        if (attachment != null && validAttachment(attachment) && belongToMe(attachment)) {
            // A recycled holder may still have the 0, 0 size of a message that failed the checks.
            setLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, linearLayout);
            // The opener is checked before the sender, so opening your own packet shows the "you
            // opened" text rather than the "others opened" one.
            if (userInfo.getAccount().equals(attachment.getOpenAccount())) {
                // 你领取了XXX的（或者自己的）红包
                openedRp(userInfo.getAccount().equals(attachment.getSendAccount()));
            } else if (userInfo.getAccount().equals(attachment.getSendAccount())) {
                // XXX领取了你的红包
                othersOpenedRp();
            }
        } else {
            // Messages that fail these checks get a 0, 0 layout so the row takes no space.
            setLayoutParams(0, 0, linearLayout);
        }
    }

    /**
     * Shown as a centred notice without avatar, bubble or read receipt.
     */
    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.red_packet_open_item;
    }

    @Override
    protected void onItemClick() {
    }

    @Override
    protected boolean onItemLongClick() {
        // Returning true marks the long click as handled.
        return true;
    }

    /**
     * 已领取红包
     */
    private void openedRp(boolean ismine) {
        String show_msg;

        if (ismine) {    // 红包是自己的
            // Only the exact string "yes" counts as fully claimed; any other value shows the
            // shorter text without a finish time.
            if (attachment.getIsGetDone().equals("yes")) {
                // Finish time is multiplied by 1000 before being passed to the elapsed-time
                // formatter.
                show_msg = "你领取了自己的红包，" + TimeUtil.getElapseTimeForShow1(attachment.getFinishTime() * 1000) + "领完";
            } else {
                show_msg = "你领取了自己的红包";  // 未领完
            }
        } else {
            String sendName = attachment.getSendNickName(message.getSessionType(), message.getSessionId());

            if (attachment.getIsGetDone().equals("yes")) {
                show_msg = "你领取了" + sendName + "的红包," + TimeUtil.getElapseTimeForShow1(attachment.getFinishTime() * 1000) + "领完";
            } else {
                show_msg = "你领取了" + sendName + "的红包";
            }
        }

        // The link covers only the first "红包" and its two characters. For "你领取了自己的红包" that is 7 to
        // 9. A sender nickname containing "红包" moves the link onto the name.
        setSpannableText(show_msg, show_msg.indexOf("红包"), show_msg.indexOf("红包") + 2);
    }

    /**
     * 他人领取了我的红包
     */
    private void othersOpenedRp() {
        String show_msg;

        if (attachment.getIsGetDone().equals("yes")) {
            show_msg = attachment.getOpenNickName(message.getSessionType(), message.getSessionId()) +
                    "领取了你的红包，" + TimeUtil.getElapseTimeForShow1(attachment.getFinishTime() * 1000) + "领完";
        } else {
            show_msg = attachment.getOpenNickName(message.getSessionType(), message.getSessionId()) + "领取了你的红包";
        }

        setSpannableText(show_msg, show_msg.indexOf("红包"), show_msg.indexOf("红包") + 2);
    }

    private boolean validAttachment(RedPacketOpenedAttachment attachment) {
        return !TextUtils.isEmpty(attachment.getOpenAccount()) && !TextUtils.isEmpty(attachment.getSendAccount());
    }

    private boolean belongToMe(RedPacketOpenedAttachment attachment) {
        return attachment.belongTo(userInfo.getAccount());
    }

    private void setSpannableText(String show_msg, int s, int e) {
        SpannableString spanRedPacketString = new SpannableString(show_msg);

        spanRedPacketString.setSpan(new RpDetailClickableSpan(), s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the ClickableSpan does not receive taps.
        packetMessageText.setMovementMethod(LinkMovementMethod.getInstance());
        packetMessageText.setText(spanRedPacketString);
    }

    // 点击查看红包详情
    private class RpDetailClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            if (!NetUtil.isConnected(context)) {
                ToastUtil.warn("网络连接失败，请稍后再点");
            } else {
                // The progress dialog is shown before the details screen starts.
                DialogMaker.showProgressDialog(context, "");
                RedPacketActivity.start(context, attachment.getSendAccount(), message.getSessionId(),
                        attachment.getRedPacketId());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(context.getResources().getColor(R.color.color_238fea));    // 设置红包信息颜色
            // Keeps the link colour but drops the default underline.
            ds.setUnderlineText(false);    // 取消下划线
        }
    }
}
