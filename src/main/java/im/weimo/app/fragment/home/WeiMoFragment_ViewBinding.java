/*
 * Links WeiMoFragment to its views: assigns the pager and tab strip fields and wires goto_qrcode
 * and goto_scan to onViewClicked, keeping both views so unbind can remove their listeners. unbind
 * throws if called a second time.
 */
package im.weimo.app.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qlibrary.tablayout.SegmentTabLayout;

import im.weimo.app.R;
import im.weimo.app.view.UnScrollViewPager;

public class WeiMoFragment_ViewBinding implements Unbinder {
    private WeiMoFragment target;

    private View gotoQrcodeView;
    private View gotoScanView;

    public WeiMoFragment_ViewBinding(final WeiMoFragment target, View source) {
        this.target = target;

        View view;
        // Lookups throw with the quoted field name if the id is missing or the view has another
        // class.
        target.changePage = Utils.findRequiredViewAsType(source, R.id.changePage, "field 'changePage'", UnScrollViewPager.class);
        target.tabLayout_1 = Utils.findRequiredViewAsType(source, R.id.tl_1, "field 'tabLayout_1'", SegmentTabLayout.class);
        view = Utils.findRequiredView(source, R.id.goto_qrcode, "method 'onViewClicked'");
        gotoQrcodeView = view;
        // Both buttons forward to the same handler, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.goto_scan, "method 'onViewClicked'");
        gotoScanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        WeiMoFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.changePage = null;
        target.tabLayout_1 = null;

        // Listeners are removed because each one captured the fragment.
        gotoQrcodeView.setOnClickListener(null);
        gotoQrcodeView = null;
        gotoScanView.setOnClickListener(null);
        gotoScanView = null;
    }
}
