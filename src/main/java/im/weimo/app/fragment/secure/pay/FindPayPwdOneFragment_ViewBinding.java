/*
 * Attaches FindPayPwdOneFragment's four view fields to the layout and sends clicks on get_code and
 * check_id to its onViewClicked. Each clickable view is kept in a field so unbind() can remove its
 * listener. unbind() then nulls the fragment's fields and these references.
 */
package im.weimo.app.fragment.secure.pay;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class FindPayPwdOneFragment_ViewBinding implements Unbinder {
  private FindPayPwdOneFragment target;

  private View retryCodeClickView;
  private View btnCheckIdClickView;

  public FindPayPwdOneFragment_ViewBinding(final FindPayPwdOneFragment target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'tvPhone'", TextView.class);
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'inputCode'", EditText.class);
    // findRequiredView followed by castView is used for the clickable views because the same View
    // serves as the Button field and as the host of the listener.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'retryCode' and method 'onViewClicked'");
    target.retryCode = Utils.castView(view, R.id.get_code, "field 'retryCode'", Button.class);
    retryCodeClickView = view;
    // DebouncingOnClickListener ignores a second click delivered before the first one has been
    // handled, so a quick double tap sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_id, "field 'btnCheckId' and method 'onViewClicked'");
    target.btnCheckId = Utils.castView(view, R.id.check_id, "field 'btnCheckId'", Button.class);
    btnCheckIdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPayPwdOneFragment target = this.target;
    // Calling unbind a second time throws, because target has already been set to null by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.inputCode = null;
    target.retryCode = null;
    target.btnCheckId = null;

    // Removing the listeners stops the views from calling into the fragment after it has been
    // unbound.
    retryCodeClickView.setOnClickListener(null);
    retryCodeClickView = null;
    btnCheckIdClickView.setOnClickListener(null);
    btnCheckIdClickView = null;
  }
}
