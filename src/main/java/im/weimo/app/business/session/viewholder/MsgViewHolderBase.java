/*
 * Fills in a chat row for one message. On its first call, convert inflates the subclass's content
 * layout into the bubble and wires the clicks. On every call it lays the row out by message
 * direction and asks the subclass to bind its content. Subclasses supply the layout and binding
 * through three abstract hooks. They can change the avatar, bubble, centring and failure mark by
 * overriding the boolean methods. A long press offers collecting the message through
 * CollectHelper.
 */
package im.weimo.app.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.weimo.app.R;
import im.weimo.app.business.session.helper.CollectHelper;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import im.weimo.app.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * Shows one message in a chat row (layout nim_message_item): avatar, sender name in a team, the bubble holding
 * the subclass's content layout, and a mark when sending failed. One instance per row, kept in the row's tag.
 */
public abstract class MsgViewHolderBase {
    protected Context context;
    protected IMMessage message;
    /**
     * The row view, set on the first convert and null until then, so findViewById cannot be used
     * before that.
     */
    private View view;
    /**
     * The bubble container that the content layout is inflated into and that receives clicks and
     * long presses.
     */
    private ViewGroup content;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
    }

    /** 0: no content layout. */
    protected abstract int getContentResId();

    /** Looks the content's views up, once. */
    protected abstract void inflateContentView();

    /** Shows message in the content, on every bind. */
    protected abstract void bindContentView();

    public void convert(BaseViewHolder holder, IMMessage data) {
        // Runs once per holder. MsgAdapter keeps the same holder with its row view, so inflating
        // again would stack a second content layout into the bubble.
        if (view == null) {
            view = holder.itemView;
            context = view.getContext();
            content = findViewById(R.id.message_item_content);
            if (getContentResId() != 0) LayoutInflater.from(context).inflate(getContentResId(), content, true);
            content.setOnClickListener(v -> onItemClick());
            content.setOnLongClickListener(v -> onItemLongClick());
            // Subclasses look up their content views here because those views exist only after the
            // inflate above.
            inflateContentView();
        }
        // Set before the layout steps below, since the direction check and the hook methods read
        // message.
        message = data;
        boolean in = isReceivedMessage(), middle = isMiddleItem();
        ((LinearLayout) findViewById(R.id.message_item_body)).setGravity(middle ? Gravity.CENTER_HORIZONTAL : in ? Gravity.START : Gravity.END);
        HeadImageView left = findViewById(R.id.message_item_portrait_left), right = findViewById(R.id.message_item_portrait_right);
        HeadImageView head = in ? left : right;
        (in ? right : left).setVisibility(View.GONE);
        head.setVisibility(isShowHeadImage() && !middle ? View.VISIBLE : View.GONE);
        // The avatar image loads only when the avatar is visible.
        if (head.getVisibility() == View.VISIBLE) head.loadBuddyAvatar(message.getFromAccount());
        TextView name = findViewById(R.id.message_item_name);
        // The sender's name shows only on received, non-centred messages in team chats.
        boolean showName = in && !middle && message.getSessionType() == SessionTypeEnum.Team;
        name.setVisibility(showName ? View.VISIBLE : View.GONE);
        if (showName) name.setText(UserInfoHelper.getUserName(message.getFromAccount()));
        // Received bubbles take leftBackground and sent ones rightBackground. A resource of 0
        // clears the background when the subclass turns the bubble off.
        content.setBackgroundResource(isShowBubble() ? in ? leftBackground() : rightBackground() : 0);
        // The alert mark shows only on a sent message whose status is fail, and only while
        // shouldDisplayReceipt is true.
        findViewById(R.id.message_item_alert).setVisibility(shouldDisplayReceipt() && !in
                && message.getStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        bindContentView();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        // The unchecked cast lets callers assign the result to any view type. A mismatch fails
        // with ClassCastException at the caller's assignment.
        return (T) view.findViewById(id);
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    /**
     * Gives every view passed in the same width and height. Each view must already have layout
     * params, or getLayoutParams returns null.
     */
    protected void setLayoutParams(int width, int height, View... views) {
        for (View v : views) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            lp.width = width;
            lp.height = height;
            v.setLayoutParams(lp);
        }
    }

    protected int leftBackground() {
        return R.color.white;
    }

    protected int rightBackground() {
        return R.color._53CAC3;
    }

    protected void onItemClick() {
    }

    /** Offers "收藏" for a text or a picture. */
    protected boolean onItemLongClick() {
        return CollectHelper.offer(context, message);
    }

    /** A centred notice: no avatar. */
    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    /** Whether the send state (failed) shows under a sent message. */
    protected boolean shouldDisplayReceipt() {
        return true;
    }

    protected boolean isShowBubble() {
        return true;
    }
}
