/*
 * Connects ChangeLoginPwdThreeFragment to its layout by finding the done button and routing its
 * debounced clicks to onViewClicked. No fragment fields are assigned. unbind clears the target and
 * listener once; a second call throws IllegalStateException.
 */
package im.weimo.app.fragment.secure.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class ChangeLoginPwdThreeFragment_ViewBinding implements Unbinder {
  private ChangeLoginPwdThreeFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View doneSettingView;

  public ChangeLoginPwdThreeFragment_ViewBinding(final ChangeLoginPwdThreeFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_done_setting, "method 'onViewClicked'");
    doneSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is cleared directly, without a local copy, because there are no fragment fields to
    // null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching the listener drops the reference from the button back to the fragment.
    doneSettingView.setOnClickListener(null);
    doneSettingView = null;
  }
}
