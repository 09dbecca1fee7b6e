/*
 * Binds chat messages to rows and picks each row's holder. getViewType maps a message to a holder
 * class and returns that class's index in holderClasses. convert builds one holder per row view by
 * reflection, keeps it in the row's tag and hands binding to it. View types are small numbers
 * given out in order of first use over the adapter's life.
 */
package im.weimo.app.business.session.module.list;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.session.viewholder.MsgViewHolderBase;
import im.weimo.app.business.session.viewholder.MsgViewHolderPicture;
import im.weimo.app.business.session.viewholder.MsgViewHolderText;
import im.weimo.app.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import im.weimo.app.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's message list: a custom attachment shows through the holder registered for it with
 * NimUIKit.registerMsgItemViewHolder, a picture through MsgViewHolderPicture, anything else as text.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    /** The holder classes met so far; a row's view type is its holder class's index here. */
    private final List<Class<?>> holderClasses = new ArrayList<>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, R.layout.nim_message_item, data);
    }

    @Override
    protected int getViewType(IMMessage message) {
        Class<?> holder = NimUIKit.getMsgItemViewHolder(message.getAttachment());
        if (holder == null) holder = message.getMsgType() == MsgTypeEnum.image ? MsgViewHolderPicture.class : MsgViewHolderText.class;
        // The list only grows, so a type number never changes meaning. For example, a text and
        // then a picture get types 0 and 1, and a later text reuses 0.
        if (!holderClasses.contains(holder)) holderClasses.add(holder);
        return holderClasses.indexOf(holder);
    }

    @Override
    protected void convert(BaseViewHolder holder, IMMessage message, int position, boolean isScrolling) {
        // A recycled row already carries the holder made for its view type, so that holder is
        // reused instead of built again.
        MsgViewHolderBase item = (MsgViewHolderBase) holder.itemView.getTag();
        if (item == null) {
            try {
                // getConstructor finds only public constructors, so each holder class needs a
                // public one taking BaseMultiItemFetchLoadAdapter. If it is missing, the row fails
                // here with IllegalStateException.
                item = (MsgViewHolderBase) holderClasses.get(holder.getItemViewType())
                        .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            holder.itemView.setTag(item);
        }
        item.convert(holder, message);
    }
}
