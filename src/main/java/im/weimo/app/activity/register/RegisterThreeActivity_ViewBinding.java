/*
 * Connects RegisterThreeActivity's annotated fields and its onViewClicked handler to the layout
 * views, and undoes this on unbind. The constructor finds each required view by id, assigns it to
 * the activity field, and attaches DebouncingOnClickListeners to retry_send_code and iv_back that
 * forward to onViewClicked. unbind nulls the fields, detaches both listeners, and works only once.
 */
package im.weimo.app.activity.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;
import im.weimo.app.view.BackEditView;

public class RegisterThreeActivity_ViewBinding implements Unbinder {
  private RegisterThreeActivity target;

  private View view7f090373;

  private View view7f09021d;

  public RegisterThreeActivity_ViewBinding(RegisterThreeActivity target) {
    // The window's decor view is the search root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterThreeActivity_ViewBinding(final RegisterThreeActivity target, View source) {
    this.target = target;

    View view;
    target.mEtPwdOne = Utils.findRequiredViewAsType(source, R.id.et_pwd_one, "field 'mEtPwdOne'", BackEditView.class);
    target.mEtPwdTwo = Utils.findRequiredViewAsType(source, R.id.et_pwd_two, "field 'mEtPwdTwo'", BackEditView.class);
    target.mEtPwdThree = Utils.findRequiredViewAsType(source, R.id.et_pwd_three, "field 'mEtPwdThree'", BackEditView.class);
    target.mEtPwdFour = Utils.findRequiredViewAsType(source, R.id.et_pwd_four, "field 'mEtPwdFour'", BackEditView.class);
    // retry_send_code is both a field and a click target. It is looked up once, cast to TextView
    // for the field, and kept in view7f090373 so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.retry_send_code, "field 'retrySendCode' and method 'onViewClicked'");
    target.retrySendCode = Utils.castView(view, R.id.retry_send_code, "field 'retrySendCode'", TextView.class);
    view7f090373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sendMessageTip = Utils.findRequiredViewAsType(source, R.id.send_msg_tip, "field 'sendMessageTip'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.next_step_btn, "field 'btnNext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f09021d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterThreeActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPwdOne = null;
    target.mEtPwdTwo = null;
    target.mEtPwdThree = null;
    target.mEtPwdFour = null;
    target.retrySendCode = null;
    target.sendMessageTip = null;
    target.btnNext = null;

    view7f090373.setOnClickListener(null);
    view7f090373 = null;
    view7f09021d.setOnClickListener(null);
    view7f09021d = null;
  }
}
