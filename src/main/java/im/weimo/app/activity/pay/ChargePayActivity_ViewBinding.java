/*
 * Finds ChargePayActivity's tab layout and pager from a root view and sends clicks on tv_back to
 * onViewClicked. The one-argument constructor uses the window's decor view as root. unbind clears
 * both fields and the listener, and throws if called twice.
 */
package im.weimo.app.activity.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qlibrary.tablayout.SlidingTabLayout;

import im.weimo.app.R;
import im.weimo.app.view.NoScrollViewPager;

public class ChargePayActivity_ViewBinding implements Unbinder {
    private ChargePayActivity target;

    /**
     * Keeps the back view so unbind can remove its listener.
     */
    private View view7f090214;

    public ChargePayActivity_ViewBinding(ChargePayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChargePayActivity_ViewBinding(final ChargePayActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the string only names the
        // field in that error.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
        target.moneyViewPager = Utils.findRequiredViewAsType(source, R.id.charge_viewPager, "field 'moneyViewPager'", NoScrollViewPager.class);
        // tv_back has no field; it is looked up only for the listener.
        view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
        view7f090214 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChargePayActivity target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.moneyViewPager = null;

        view7f090214.setOnClickListener(null);
        view7f090214 = null;
    }
}
