/*
 * Binds FlagShipActivity's views. The constructor finds the tab layout and the pager under the
 * given root and puts them in the activity's fields. It also wires the back button to
 * onViewClicked through a debouncing click listener. unbind undoes each step. The one-argument
 * constructor uses the window's decor view as the root.
 */
package im.weimo.app.activity.home;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import im.weimo.app.R;

public class FlagShipActivity_ViewBinding implements Unbinder {
    private FlagShipActivity target;

    private View tvBackView;

    public FlagShipActivity_ViewBinding(FlagShipActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FlagShipActivity_ViewBinding(final FlagShipActivity target, View source) {
        this.target = target;

        View view;
        target.colorShipTt = Utils.findRequiredViewAsType(source, R.id.color_ship_tt, "field 'colorShipTt'", TabLayout.class);
        target.shipVp = Utils.findRequiredViewAsType(source, R.id.ship_vp, "field 'shipVp'", ViewPager.class);
        // The view is kept in a field so that unbind can later remove its listener.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        tvBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FlagShipActivity target = this.target;
        // A second unbind call throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.colorShipTt = null;
        target.shipVp = null;

        // Removing the listener means the back view no longer holds a reference to the activity.
        tvBackView.setOnClickListener(null);
        tvBackView = null;
    }
}
