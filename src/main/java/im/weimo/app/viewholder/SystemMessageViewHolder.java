/*
 * Renders one system message row in a TViewHolder list. getResId names the row layout, and inflate
 * finds the views and wires agree and reject once. refresh fills the views for each bound item and
 * stores it in the message field. Because the click handlers read that field, they act on
 * whichever item refresh bound last, and they report it to the listener given through setListener.
 */
package im.weimo.app.viewholder;

import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.model.Team;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.common.adapter.TViewHolder;
import im.weimo.app.common.ui.imageview.HeadImageView;

/**
 * A friend request or team application: who asks, his words, and agree / reject while it is open.
 */
public class SystemMessageViewHolder extends TViewHolder {
    private HeadImageView head;
    private TextView name;
    private TextView content;
    private TextView status;
    private View agree;
    private View reject;
    private SystemMessage message;
    private SystemMessageListener listener;

    public interface SystemMessageListener {
        void onAgree(SystemMessage message);

        void onReject(SystemMessage message);
    }

    public void setListener(SystemMessageListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getResId() {
        return R.layout.item_system_message;
    }

    @Override
    protected void inflate() {
        head = findView(R.id.from_head);
        name = findView(R.id.from_name);
        content = findView(R.id.content);
        status = findView(R.id.status);
        agree = findView(R.id.agree);
        reject = findView(R.id.reject);
        // The listener is read only when a button is clicked, so setListener may run after
        // inflate, as long as it runs before the first click.
        agree.setOnClickListener(v -> listener.onAgree(message));
        reject.setOnClickListener(v -> listener.onReject(message));
    }

    @Override
    protected void refresh(Object item) {
        message = (SystemMessage) item;
        head.loadBuddyAvatar(message.getFromAccount());
        name.setText(UserInfoHelper.getUserName(message.getFromAccount()));
        // Team applications name the team from the team provider, falling back to the raw target
        // id when the provider has no such team.
        if (message.getType() == SystemMessageType.ApplyJoinTeam) {
            Team team = NimUIKit.getTeamProvider().getTeamById(message.getTargetId());
            content.setText("申请加入群 " + (team == null ? message.getTargetId() : team.getName()));
        } else {
            content.setText(message.getContent());
        }
        // Only a message still in the init state keeps its buttons and an empty status; otherwise
        // passed reads as agreed and every other status as rejected.
        boolean open = message.getStatus() == SystemMessageStatus.init;
        agree.setVisibility(open ? View.VISIBLE : View.GONE);
        reject.setVisibility(open ? View.VISIBLE : View.GONE);
        status.setText(open ? "" : message.getStatus() == SystemMessageStatus.passed ? "已同意" : "已拒绝");
    }
}
