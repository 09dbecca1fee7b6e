/*
 * Connects ChangeLoginPwdTwoFragment to its layout. It finds the eye icon, Next button and
 * password field under the root view and assigns them to the fragment. Both buttons send debounced
 * clicks to onViewClicked. unbind nulls the fields and listeners once and throws
 * IllegalStateException if called again.
 */
package im.weimo.app.fragment.secure.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class ChangeLoginPwdTwoFragment_ViewBinding implements Unbinder {
  private ChangeLoginPwdTwoFragment target;

  /**
   * Kept so unbind can detach the listener after the fragment's eye field is nulled.
   */
  private View eyeView;

  private View nextView;

  public ChangeLoginPwdTwoFragment_ViewBinding(final ChangeLoginPwdTwoFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'onViewClicked'");
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ImageView.class);
    eyeView = view;
    // Debouncing ignores rapid repeat taps on the eye icon.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goto_next_step, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.goto_next_step, "field 'btNext'", Button.class);
    nextView = view;
    // Debouncing also keeps a double tap on Next from sending changePassword twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password field is bound last, but still before the constructor returns and before any
    // click can arrive.
    target.userPwdInput = Utils.findRequiredViewAsType(source, R.id.user_pwd_input, "field 'userPwdInput'", EditText.class);
  }

  @Override
  public void unbind() {
    // A local copy lets the fields be nulled after this.target is cleared.
    ChangeLoginPwdTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eye = null;
    target.btNext = null;
    target.userPwdInput = null;

    // Removing the listeners stops the views from pointing back at the fragment.
    eyeView.setOnClickListener(null);
    eyeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
