/*
 * Binds MoneyDetailActivity's tab layout, pager and tiquMomey image to their fields with required,
 * type-checked id lookups. Clicks on title_back go to onViewClicked through a debouncing listener.
 * Only that back view is kept in a field, because its listener is the only one unbind has to
 * clear. unbind nulls the three fields and the listener, and a second call throws.
 */
package im.weimo.app.activity.pay;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qlibrary.tablayout.SlidingTabLayout;

import im.weimo.app.R;
import im.weimo.app.view.NoScrollViewPager;

public class MoneyDetailActivity_ViewBinding implements Unbinder {
  private MoneyDetailActivity target;

  private View viewTitleBack;

  public MoneyDetailActivity_ViewBinding(MoneyDetailActivity target) {
    // Looks up views under the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MoneyDetailActivity_ViewBinding(final MoneyDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.moneyViewPager = Utils.findRequiredViewAsType(source, R.id.Money_viewPager, "field 'moneyViewPager'", NoScrollViewPager.class);
    // Bound as a field only; the click handling for this view is installed in the activity's init,
    // not here.
    target.tiquMomey = Utils.findRequiredViewAsType(source, R.id.tiqu_momey, "field 'tiquMomey'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MoneyDetailActivity target = this.target;
    // target was set to null by an earlier unbind, so a repeated call fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.moneyViewPager = null;
    target.tiquMomey = null;

    // Detaches the listener that captured target, so the view no longer refers to the activity.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
