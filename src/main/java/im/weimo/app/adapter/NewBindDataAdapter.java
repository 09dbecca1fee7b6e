/*
 * Adapts blind-date entries to a BaseQuickAdapter that uses BindDataViewHolder rows. convert is
 * empty, so rows show only what the layout inflates, with no per-item data bound.
 */
package im.weimo.app.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import im.weimo.app.common.ui.recyclerview.adapter.BaseQuickAdapter;
import im.weimo.app.entity.BlindDate;

import java.util.List;

public class NewBindDataAdapter extends BaseQuickAdapter<BlindDate.DataBean, BindDataViewHolder> {
    public NewBindDataAdapter(RecyclerView recyclerView,
                                            @LayoutRes int layoutResId,
                                            @Nullable List<BlindDate.DataBean> data) {
        super(recyclerView, layoutResId, data);
    }

    @Override
    protected void convert(BindDataViewHolder helper,
                           BlindDate.DataBean item,
                           int itemType,
                           boolean isSingleSelect) {
    }


}
