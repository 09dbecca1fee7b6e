/*
 * Finds the iv_back view in the activity's window and attaches a debounced click listener that
 * calls onViewClicked. unbind detaches that listener and drops both the target and the view.
 */
package im.weimo.app.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class SubLoginActivity_ViewBinding implements Unbinder {
  private SubLoginActivity target;

  private View view7f09021d;

  public SubLoginActivity_ViewBinding(SubLoginActivity target) {
    // The decor view is used as the root, so iv_back must be in the window's content once the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public SubLoginActivity_ViewBinding(final SubLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09021d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f09021d.setOnClickListener(null);
    view7f09021d = null;
  }
}
