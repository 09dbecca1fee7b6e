/*
 * Extends TAdapter, which builds or recycles each row, and then attaches the shared
 * SystemMessageListener to that row's view holder. This covers new and reused views on every
 * getView.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import im.weimo.app.common.adapter.TAdapter;
import im.weimo.app.common.adapter.TAdapterDelegate;
import im.weimo.app.viewholder.SystemMessageViewHolder;

import java.util.List;

public class SystemMessageAdapter extends TAdapter {
    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> sourceDatas, TAdapterDelegate adapterDelegate, SystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(context, sourceDatas, adapterDelegate);
        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // With no listener the tag is never read. Otherwise the cast expects the delegate's holder
        // to be a SystemMessageViewHolder stored as the view tag.
        if (systemMessageListener != null) {
            SystemMessageViewHolder viewHolder = ((SystemMessageViewHolder) view.getTag());
            viewHolder.setListener(systemMessageListener);
        }
        return view;
    }
}
