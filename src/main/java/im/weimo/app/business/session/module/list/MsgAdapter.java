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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat's message list: a custom attachment shows through the holder registered for it with
 * NimUIKit.registerMsgItemViewHolder, a picture through MsgViewHolderPicture, anything else as text.
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    @Override
    protected int getViewType(IMMessage message) {
        Class<?> holder = NimUIKit.getMsgItemViewHolder(message.getAttachment());
        if (holder == null) holder = message.getMsgType() == MsgTypeEnum.image ? MsgViewHolderPicture.class : MsgViewHolderText.class;
        Integer type = viewTypes.get(holder);
        if (type == null) {
            viewTypes.put(holder, type = viewTypes.size());
            addItemType(type, R.layout.nim_message_item, holder);
        }
        return type;
    }

    @Override
    protected void convert(BaseViewHolder holder, IMMessage message, int position, boolean isScrolling) {
        MsgViewHolderBase item = (MsgViewHolderBase) holder.itemView.getTag();
        if (item == null) {
            try {
                item = (MsgViewHolderBase) getHolderClass(holder.getItemViewType())
                        .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            holder.itemView.setTag(item);
        }
        item.convert(holder, message);
    }
}
