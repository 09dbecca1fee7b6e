/*
 * Connects FindLoginPwdThreeFragment to its layout by finding the done button and routing its
 * debounced clicks to onViewClicked. No fragment fields are bound. unbind clears the target and
 * listener once; a second call throws IllegalStateException.
 */
package im.weimo.app.fragment.secure.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class FindLoginPwdThreeFragment_ViewBinding implements Unbinder {
  private FindLoginPwdThreeFragment target;

  /**
   * Held only so unbind can remove the click listener.
   */
  private View doneFindView;

  public FindLoginPwdThreeFragment_ViewBinding(final FindLoginPwdThreeFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.done_find, "method 'onViewClicked'");
    doneFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // No local copy is needed because no fragment fields are nulled afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing the listener removes the button's reference to the fragment.
    doneFindView.setOnClickListener(null);
    doneFindView = null;
  }
}
