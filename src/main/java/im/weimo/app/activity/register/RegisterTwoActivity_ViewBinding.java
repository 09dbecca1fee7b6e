/*
 * Connects RegisterTwoActivity's phone label and its onViewClicked handler to the layout. The
 * constructor finds each required view under the given root and assigns tvPhone. It also wraps
 * iv_back, accept_no and accept_yes in DebouncingOnClickListeners that forward to onViewClicked.
 * unbind reverses all of this once.
 */
package im.weimo.app.activity.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class RegisterTwoActivity_ViewBinding implements Unbinder {
  private RegisterTwoActivity target;

  /**
   * view7f09021d, view7f090034 and view7f090035 keep the three clicked views so unbind can remove
   * their listeners.
   */
  private View view7f09021d;

  private View view7f090034;

  private View view7f090035;

  public RegisterTwoActivity_ViewBinding(RegisterTwoActivity target) {
    // With only the activity given, its window's decor view becomes the root, so the layout must
    // already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterTwoActivity_ViewBinding(final RegisterTwoActivity target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone_num_tip, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09021d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_no, "method 'onViewClicked'");
    view7f090034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_yes, "method 'onViewClicked'");
    view7f090035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterTwoActivity target = this.target;
    // target acts as the bound flag: it is null after the first unbind, so a second call throws
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;

    view7f09021d.setOnClickListener(null);
    view7f09021d = null;
    view7f090034.setOnClickListener(null);
    view7f090034 = null;
    view7f090035.setOnClickListener(null);
    view7f090035 = null;
  }
}
