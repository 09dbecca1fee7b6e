/*
 * Binds DepositActivity's tab layout and pager fields by id, using lookups that fail when a view
 * is missing or of the wrong type. It also wires the back view to onViewClicked through a
 * debouncing click listener. unbind undoes both steps and can succeed only once.
 */
package im.weimo.app.activity.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qlibrary.tablayout.SlidingTabLayout;

import im.weimo.app.R;
import im.weimo.app.view.NoScrollViewPager;

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  private View viewTvBack;

  public DepositActivity_ViewBinding(DepositActivity target) {
    // Looks up views from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    // Kept so unbind can clear the fields; when it is null, the bindings have already been
    // released.
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.dp_tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.moneyViewPager = Utils.findRequiredViewAsType(source, R.id.deposit_viewPager, "field 'moneyViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DepositActivity target = this.target;
    // A second call ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.moneyViewPager = null;

    // The anonymous listener captures target, so removing it stops the view from keeping a
    // reference to the activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
  }
}
