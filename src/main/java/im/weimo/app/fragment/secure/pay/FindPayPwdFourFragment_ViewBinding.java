/*
 * Links FindPayPwdFourFragment's pwdView field to the R.id.pwdView view of the inflated layout,
 * and unbind() detaches it again.
 */
package im.weimo.app.fragment.secure.pay;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.qlibrary.widgets.PwdViewWithBorder;

import im.weimo.app.R;

public class FindPayPwdFourFragment_ViewBinding implements Unbinder {
  private FindPayPwdFourFragment target;

  public FindPayPwdFourFragment_ViewBinding(FindPayPwdFourFragment target, View source) {
    this.target = target;

    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwdView, "field 'pwdView'", PwdViewWithBorder.class);
  }

  @Override
  public void unbind() {
    FindPayPwdFourFragment target = this.target;
    // Calling unbind a second time throws, because target has already been set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdView = null;
  }
}
