package im.weimo.app.common.ui.recyclerview.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.weimo.app.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * A recycler adapter with several kinds of rows (all inflating the one layout) that asks for older items when its
 * first row comes into view (the chat's message list).
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetching;
    private boolean fetchEnd;

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, @LayoutRes int layoutResId, List<T> data) {
        super(recyclerView, layoutResId, data);
    }

    /** The view type of an item. */
    protected abstract int getViewType(T item);

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        fetchMoreListener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == 0 && fetchMoreListener != null && !fetching && !fetchEnd) {
            fetching = true;
            recyclerView.post(fetchMoreListener::onFetchMoreRequested);
        }
    }

    /** The older items asked for, put on top; none means there are no more. */
    public void fetchMoreComplete(List<T> older) {
        fetching = false;
        if (older.isEmpty()) {
            fetchEnd = true;
            return;
        }
        mData.addAll(0, older);
        notifyItemRangeInserted(0, older.size());
    }

    /** A new item at the end, e.g. a message sent or received. */
    public void appendData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }
}
