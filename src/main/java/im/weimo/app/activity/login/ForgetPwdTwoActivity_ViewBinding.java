/*
 * Connects ForgetPwdTwoActivity to its layout. It finds the phone text view and attaches debounced
 * click listeners to the back, no and yes views, all routed to the activity's onViewClicked.
 * unbind undoes this and may be called only once per binding.
 */
package im.weimo.app.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class ForgetPwdTwoActivity_ViewBinding implements Unbinder {
  private ForgetPwdTwoActivity target;

  /**
   * Each view field keeps a clicked view so unbind can remove the listener attached to it.
   */
  private View view2131296797;

  private View view2131296308;

  private View view2131296309;

  public ForgetPwdTwoActivity_ViewBinding(ForgetPwdTwoActivity target) {
    // With no root given, the whole window's decor view is searched, so every id must exist
    // anywhere in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdTwoActivity_ViewBinding(final ForgetPwdTwoActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail immediately if the id is missing or has another type, rather than
    // leaving the field null.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone_num_tip, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296797 = view;
    // Butter Knife's debouncing listener ignores further clicks until the current one has been
    // handled, so a double tap cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_no, "method 'onViewClicked'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.accept_yes, "method 'onViewClicked'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdTwoActivity target = this.target;
    // Clearing target first means a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;

    // Listeners are removed before references are dropped, so stale views no longer call back into
    // a destroyed activity.
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
