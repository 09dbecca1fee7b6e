/*
 * Wires SetLoginPwdOneFragment's password field, eye icon and next button to its layout. The
 * constructor resolves each required view by id and assigns it to the fragment. Clicks on the eye
 * and next views are routed to onViewClicked. unbind clears the fields and listeners and may run
 * only once.
 */
package im.weimo.app.fragment.secure.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class SetLoginPwdOneFragment_ViewBinding implements Unbinder {
  private SetLoginPwdOneFragment target;

  /**
   * Kept so unbind can detach the listener after the fragment's field has been cleared.
   */
  private View eyeView;

  private View nextView;

  @UiThread
  public SetLoginPwdOneFragment_ViewBinding(SetLoginPwdOneFragment target, View source) {
    this.target = target;

    View view;
    // Looked up and cast in one step, since this view has no click handler to attach.
    target.userPwdInput = Utils.findRequiredViewAsType(source, R.id.user_pwd_input, "field 'userPwdInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'onViewClicked'");
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ImageView.class);
    eyeView = view;
    // A debouncing listener, so a burst of rapid taps is not all passed to onViewClicked.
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
  @CallSuper
  public void unbind() {
    SetLoginPwdOneFragment target = this.target;
    // The first unbind nulls target, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPwdInput = null;
    target.eye = null;
    target.btNext = null;

    // Removing the listeners stops the views from holding the fragment through them.
    eyeView.setOnClickListener(null);
    eyeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
