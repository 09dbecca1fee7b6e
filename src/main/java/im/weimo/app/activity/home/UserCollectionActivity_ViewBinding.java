/*
 * Binds the collection ListView and the empty placeholder into UserCollectionActivity's fields and
 * makes the back icon call onViewClicked. unbind clears those fields and removes the listener.
 */
package im.weimo.app.activity.home;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class UserCollectionActivity_ViewBinding implements Unbinder {
    private UserCollectionActivity target;

    /**
     * Held only so that unbind can remove the click listener from the back icon.
     */
    private View ivBackView;

    public UserCollectionActivity_ViewBinding(UserCollectionActivity target) {
        // Searches the window's decor view, so setContentView must already have run;
        // findRequiredView throws if an id is missing.
        this(target, target.getWindow().getDecorView());
    }

    public UserCollectionActivity_ViewBinding(final UserCollectionActivity target, View source) {
        this.target = target;

        View view;
        target.collectList = Utils.findRequiredViewAsType(source, R.id.collect_list, "field 'collectList'", ListView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.empty_collect, "field 'll_empty'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap runs
        // onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        UserCollectionActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collectList = null;
        target.ll_empty = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
