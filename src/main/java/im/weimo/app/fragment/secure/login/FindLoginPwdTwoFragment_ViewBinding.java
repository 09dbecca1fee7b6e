/*
 * Wires FindLoginPwdTwoFragment's annotated fields and click handler to views in its layout. The
 * constructor looks up each required view by id and assigns it to the fragment. Clicks on the eye
 * and confirm views are forwarded to onViewClicked. unbind reverses this and may run only once per
 * binding.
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

public class FindLoginPwdTwoFragment_ViewBinding implements Unbinder {
  private FindLoginPwdTwoFragment target;

  /**
   * Kept so unbind can still detach the listener after the fragment's field has been cleared.
   */
  private View eyeView;

  private View confirmView;

  @UiThread
  public FindLoginPwdTwoFragment_ViewBinding(FindLoginPwdTwoFragment target, View source) {
    this.target = target;

    View view;
    // The description text appears in the error that is thrown when this id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'onViewClicked'");
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ImageView.class);
    eyeView = view;
    // A debouncing listener, so a burst of rapid taps is not all delivered to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.alt_confim, "field 'btNext' and method 'onViewClicked'");
    target.btNext = Utils.castView(view, R.id.alt_confim, "field 'btNext'", Button.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userPwdInput = Utils.findRequiredViewAsType(source, R.id.user_pwd_input, "field 'userPwdInput'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindLoginPwdTwoFragment target = this.target;
    // target is nulled on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eye = null;
    target.btNext = null;
    target.userPwdInput = null;

    // Removing the listeners stops the views from keeping the fragment reachable through them.
    eyeView.setOnClickListener(null);
    eyeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
