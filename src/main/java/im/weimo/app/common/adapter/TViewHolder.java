package im.weimo.app.common.adapter;

import android.content.Context;
import android.view.View;

/**
 * One row of a TAdapter: inflates its layout once, then shows each item it is given.
 * Subclasses need a public no-argument constructor.
 */
public abstract class TViewHolder {
    protected Context context;
    protected TAdapter adapter;
    protected View view;
    protected int position;

    protected abstract int getResId();

    /** Looks up the row's views, once. */
    protected abstract void inflate();

    protected abstract void refresh(Object item);

    protected <T extends View> T findView(int id) {
        return view.findViewById(id);
    }
}
