/*
 * Connects FindLoginPwdOneFragment to its layout. It finds the code field, the get-code and check
 * buttons, and the phone label, and assigns them to the fragment. Both buttons send debounced
 * clicks to onViewClicked. unbind nulls all four fields and both listeners once, and throws
 * IllegalStateException on a second call.
 */
package im.weimo.app.fragment.secure.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class FindLoginPwdOneFragment_ViewBinding implements Unbinder {
  private FindLoginPwdOneFragment target;

  /**
   * Kept so unbind can detach the get-code listener after the fragment field is nulled.
   */
  private View getCheckView;

  private View checkSmsView;

  public FindLoginPwdOneFragment_ViewBinding(final FindLoginPwdOneFragment target, View source) {
    this.target = target;

    View view;
    // Throws if check_code is missing or not an EditText, naming edCheckCode in the message.
    target.edCheckCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'edCheckCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_check, "field 'getCheck' and method 'onViewClicked'");
    target.getCheck = Utils.castView(view, R.id.get_check, "field 'getCheck'", Button.class);
    getCheckView = view;
    // Debouncing drops rapid repeat taps, so a double tap does not start two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_sms_lg, "field 'btnCheckSms' and method 'onViewClicked'");
    target.btnCheckSms = Utils.castView(view, R.id.check_sms_lg, "field 'btnCheckSms'", Button.class);
    checkSmsView = view;
    // Debouncing on the check button also keeps one tap from sending checkCode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The phone label is bound last, but before initView sets its text.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.phone_show, "field 'tvPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    // A local copy allows nulling the fields after this.target is cleared.
    FindLoginPwdOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edCheckCode = null;
    target.getCheck = null;
    target.btnCheckSms = null;
    target.tvPhone = null;

    // Removing the listeners stops the buttons from keeping the fragment alive.
    getCheckView.setOnClickListener(null);
    getCheckView = null;
    checkSmsView.setOnClickListener(null);
    checkSmsView = null;
  }
}
