package im.weimo.app.common.adapter;

/**
 * Tells a TAdapter which holder shows each row.
 */
public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
