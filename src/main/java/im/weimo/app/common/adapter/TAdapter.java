/*
 * Backs a list view whose rows are TViewHolders. The delegate names each row's holder class.
 * getView reuses the holder kept in a recycled view's tag when it has that class, and otherwise
 * creates one by reflection, inflates its layout and lets it find its views. It then refreshes the
 * holder with the row's item.
 */
package im.weimo.app.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter whose rows are TViewHolders chosen by the delegate; each row view carries its holder as tag.
 */
public class TAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> items;
    protected final TAdapterDelegate delegate;

    public TAdapter(Context context, List<T> items, TAdapterDelegate delegate) {
        this.context = context;
        this.items = items;
        this.delegate = delegate;
    }

    @Override
    public int getCount() {
        // A null item list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay fixed when items are inserted or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return delegate.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Class<? extends TViewHolder> type = delegate.viewHolderAtPosition(position);
        TViewHolder holder = convertView == null ? null : (TViewHolder) convertView.getTag();
        // getItemViewType is not overridden, so a recycled view may carry a holder of another
        // class. In that case a new holder and view replace it.
        if (holder == null || holder.getClass() != type) {
            try {
                // newInstance needs an accessible no-argument constructor. Without one, the row
                // fails with IllegalStateException naming the class.
                holder = type.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(type.getName(), e);
            }
            holder.context = context;
            holder.adapter = this;
            // Inflated with the parent to get layout params, but not attached, because the list
            // view attaches the returned view itself.
            holder.view = LayoutInflater.from(context).inflate(holder.getResId(), parent, false);
            holder.view.setTag(holder);
            holder.inflate();
        }
        // Updated on every bind because a reused holder moves between positions.
        holder.position = position;
        holder.refresh(getItem(position));
        return holder.view;
    }
}
