/*
 * Adapts a list to a RecyclerView in which every row comes from one layout. onCreateViewHolder
 * inflates that layout, and createBaseViewHolder wraps it in the holder class taken from the
 * subclass's generic arguments; onBindViewHolder then passes the holder and item to the subclass's
 * convert. The list given to the constructor is kept by reference, so edits made through getData
 * show once the adapter is notified.
 */
package im.weimo.app.common.ui.recyclerview.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import im.weimo.app.common.ui.recyclerview.holder.BaseViewHolder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A recycler adapter over a list: each row inflates the layout into the holder class K (built through its
 * (View) constructor) and is bound by convert (its isScrolling is always false; no row reads it).
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    protected final Context mContext;
    protected final RecyclerView recyclerView;
    protected final List<T> mData;
    private final int layoutResId;

    public BaseQuickAdapter(RecyclerView recyclerView, @LayoutRes int layoutResId, @Nullable List<T> data) {
        this.recyclerView = recyclerView;
        this.mContext = recyclerView.getContext();
        this.layoutResId = layoutResId;
        // A null list becomes a fresh empty one; otherwise the caller's own list object is used.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item, int position, boolean isScrolling);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not read: every view type inflates the same layout.
        return createBaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        // isScrolling is passed as false on every bind.
        convert(holder, mData.get(position), position, false);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        Class<?> type = BaseViewHolder.class;
        // Walks up from the concrete class to the first generic superclass with two type arguments
        // whose second is a real class; e.g. for a subclass declared with BaseQuickAdapter<Msg,
        // MsgHolder>, MsgHolder is used. A type variable there is skipped, and if none is found,
        // BaseViewHolder is built.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            Type[] args = t instanceof ParameterizedType ? ((ParameterizedType) t).getActualTypeArguments() : new Type[0];
            if (args.length == 2 && args[1] instanceof Class) {
                type = (Class<?>) args[1];
                break;
            }
        }
        try {
            // The holder class needs a public constructor taking exactly one View; otherwise this
            // throws IllegalStateException naming the class.
            return (K) type.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(type.getName(), e);
        }
    }
}
