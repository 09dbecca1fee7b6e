/*
 * Connects a ForgetPwdThreeActivity to its layout. The constructor stores the four code boxes, the
 * tip text, and the retry and next views on the activity. It then gives the retry, next and back
 * views debounced click listeners that call onViewClicked, matching the ids that method switches
 * on. These three views are also kept in fields so unbind can remove their listeners.
 */
package im.weimo.app.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;
import im.weimo.app.view.BackEditView;

public class ForgetPwdThreeActivity_ViewBinding implements Unbinder {
    private ForgetPwdThreeActivity target;

    private View view7f090373;

    private View view7f0902e1;

    private View view7f09021d;

    public ForgetPwdThreeActivity_ViewBinding(ForgetPwdThreeActivity target) {
        // Views are searched under the window's decor view, so the content view must be set before
        // binding, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdThreeActivity_ViewBinding(final ForgetPwdThreeActivity target, View source) {
        this.target = target;

        View view;
        // Each box must be a BackEditView, because init relies on its backspace callback; a
        // missing id or a wrong type makes the lookup fail immediately.
        target.mEtPwdOne = Utils.findRequiredViewAsType(source, R.id.et_pwd_one, "field 'mEtPwdOne'", BackEditView.class);
        target.mEtPwdTwo = Utils.findRequiredViewAsType(source, R.id.et_pwd_two, "field 'mEtPwdTwo'", BackEditView.class);
        target.mEtPwdThree = Utils.findRequiredViewAsType(source, R.id.et_pwd_three, "field 'mEtPwdThree'", BackEditView.class);
        target.mEtPwdFour = Utils.findRequiredViewAsType(source, R.id.et_pwd_four, "field 'mEtPwdFour'", BackEditView.class);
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
        view = Utils.findRequiredView(source, R.id.next_step_btn, "field 'nextStep' and method 'onViewClicked'");
        target.nextStep = Utils.castView(view, R.id.next_step_btn, "field 'nextStep'", TextView.class);
        view7f0902e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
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
        ForgetPwdThreeActivity target = this.target;
        // Clearing target first makes a second unbind throw rather than repeat the clean-up on
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the activity's bound fields are null, so any of its code that touches
        // the boxes or buttons must not run once unbind has been called.
        target.mEtPwdOne = null;
        target.mEtPwdTwo = null;
        target.mEtPwdThree = null;
        target.mEtPwdFour = null;
        target.retrySendCode = null;
        target.sendMessageTip = null;
        target.nextStep = null;

        view7f090373.setOnClickListener(null);
        view7f090373 = null;
        view7f0902e1.setOnClickListener(null);
        view7f0902e1 = null;
        view7f09021d.setOnClickListener(null);
        view7f09021d = null;
    }
}
