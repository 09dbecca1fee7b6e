package im.weimo.app.common.ui.recyclerview.adapter;

import android.util.SparseArray;
import android.util.SparseIntArray;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.weimo.app.common.ui.recyclerview.holder.BaseViewHolder;

import java.util.List;

/**
 * A recycler adapter with several kinds of rows (each a layout and the holder class that shows it) that asks for
 * older items when its first row comes into view (the chat's message list).
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private final SparseIntArray layouts = new SparseIntArray();
    private final SparseArray<Class<?>> holderClasses = new SparseArray<>();
    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetching;
    private boolean fetchEnd;

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    public BaseMultiItemFetchLoadAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, 0, data);
    }

    /** The view type of an item, one given to addItemType. */
    protected abstract int getViewType(T item);

    protected void addItemType(int viewType, @LayoutRes int layoutResId, Class<?> holderClass) {
        layouts.put(viewType, layoutResId);
        holderClasses.put(viewType, holderClass);
    }

    public Class<?> getHolderClass(int viewType) {
        return holderClasses.get(viewType);
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(mData.get(position));
    }

    @Override
    protected int getLayoutResId(int viewType) {
        return layouts.get(viewType);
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
