/*
 * Connects ChangeLoginPwdOneFragment to its inflated layout. The constructor finds the password
 * field, eye icon and Next button under the given root view and stores them in the fragment's
 * fields. It also sends clicks on both buttons to onViewClicked. unbind reverses this exactly once
 * and throws IllegalStateException on a second call.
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

public class ChangeLoginPwdOneFragment_ViewBinding implements Unbinder {
  private ChangeLoginPwdOneFragment target;

  /**
   * The eye view is kept here so unbind can still remove its listener after the fragment's own
   * field is nulled.
   */
  private View eyeView;

  private View nextView;

  public ChangeLoginPwdOneFragment_ViewBinding(final ChangeLoginPwdOneFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText; the quoted text names the field
    // in the error.
    target.userPwdInput = Utils.findRequiredViewAsType(source, R.id.user_pwd_input, "field 'userPwdInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'onViewClicked'");
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ImageView.class);
    eyeView = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession, so one tap
    // cannot start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next_new_lw, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.next_new_lw, "field 'btNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the fragment's fields be cleared after this.target is set to null.
    ChangeLoginPwdOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPwdInput = null;
    target.eye = null;
    target.btNext = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    eyeView.setOnClickListener(null);
    eyeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
