/*
 * Binds the unopened red packet layout. The constructor looks up the views once. setData fills the
 * sender's avatar, name and wish from a RedPacketEntity. setOnRedPacketDialogClickListener sends
 * the three buttons' clicks to one listener. The details link shows only when the packet's sender
 * id equals the user id stored under user_info/userid.
 */
package im.weimo.app.testredpacket;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl.common.manager.GlideManager;
import com.example.qlibrary.utils.SPUtils;

import im.weimo.app.R;

/**
 * The unopened red packet (open_redpacket_no_finish_layout): sender, wish, open and close buttons,
 * and the details link, which only the sender gets.
 */
public class RedPacketViewHolder {
    private final Context context;
    private final ImageView head;
    private final TextView user, bless, info;
    private final View open, close;

    public RedPacketViewHolder(Context context, View view) {
        this.context = context;
        head = view.findViewById(R.id.rec_user_head);
        user = view.findViewById(R.id.rec_user);
        bless = view.findViewById(R.id.rec_bless_content);
        info = view.findViewById(R.id.rec_info);
        open = view.findViewById(R.id.iv_open_redpacket);
        close = view.findViewById(R.id.iv_rp_back_no);
    }

    public void setData(RedPacketEntity entity) {
        GlideManager.loadHead(context, entity.avatarUrl, head);
        user.setText(entity.senderName);
        bless.setText(entity.remark);
        // A null sender id never counts as the user's own; with no stored id, the empty default
        // matches only an empty sender id.
        boolean mine = entity.senderId != null && entity.senderId.equals(SPUtils.getStringValue("user_info", "userid", ""));
        info.setVisibility(mine ? View.VISIBLE : View.GONE);
    }

    public void setOnRedPacketDialogClickListener(OnRedPacketDialogClickListener listener) {
        close.setOnClickListener(v -> listener.onCloseClick());
        open.setOnClickListener(v -> listener.onOpenClick());
        info.setOnClickListener(v -> listener.onCheckClick());
    }
}
