/*
 * Base for ListView adapters that use one row layout. getView gets a recycled or new holder from
 * CommonBaseViewHolder, records the parent's context, and has the subclass bind the item through
 * setData.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.LayoutRes;

import java.util.List;

/**
 * A list adapter over items of one row layout; the subclass fills each row's holder.
 */
public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    /**
     * Set from the parent on each getView call, so it is null until the first row is built.
     */
    protected Context mContext;
    private final List<T> list;
    private final int itemLayout;

    public CommonBaseAdapter(List<T> list, @LayoutRes int itemLayout) {
        this.list = list;
        this.itemLayout = itemLayout;
    }

    public abstract void setData(CommonBaseViewHolder holder, T item);

    @Override
    public int getCount() {
        // A null list counts as empty, but getItem still reads the list directly.
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonBaseViewHolder holder = CommonBaseViewHolder.getHolder(convertView, parent, position, itemLayout);
        mContext = parent.getContext();
        setData(holder, getItem(position));
        return holder.getConvertView();
    }
}
