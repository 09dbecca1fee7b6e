/*
 * Connects a ForgetPwdActivity to its layout. The constructor finds the phone input and the next
 * button and stores them on the activity. It then attaches debounced click listeners that all call
 * the activity's onViewClicked with the tapped view. The five clickable views are also kept in
 * fields so that unbind can detach their listeners, and unbind may run only once.
 */
package im.weimo.app.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
    private ForgetPwdActivity target;

    private View view7f09021d;

    private View view7f0901c5;

    private View view7f090527;

    private View view7f0901b7;

    private View view7f09035e;

    public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
        // With no explicit root, views are searched under the window's decor view, so the
        // activity's content view must already be set, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
        this.target = target;

        View view;
        target.userPhoneInput = Utils.findRequiredViewAsType(source, R.id.user_phone_input, "field 'userPhoneInput'", EditText.class);
        // One lookup serves both the btnNext field and its click handler, so the same view
        // instance is cast, stored on the activity and kept in view7f0901c5.
        view = Utils.findRequiredView(source, R.id.go_to_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.go_to_next, "field 'btnNext'", Button.class);
        view7f0901c5 = view;
        // Every listener forwards to the single onViewClicked, which must tell the views apart by
        // their id; the debouncing listener drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        // This view and the next three are needed only as click sources, so they are kept in this
        // class's fields and never stored on the activity.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7f09021d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.user_pwd_login, "method 'onViewClicked'");
        view7f090527 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.free_user, "method 'onViewClicked'");
        view7f0901b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
        view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
        view7f09035e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onViewClicked(p0);
          }
        });
    }

    @Override
    public void unbind() {
        ForgetPwdActivity target = this.target;
        // Clearing target first makes a second unbind throw instead of working on fields that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userPhoneInput = null;
        target.btnNext = null;

        view7f0901c5.setOnClickListener(null);
        view7f0901c5 = null;
        view7f09021d.setOnClickListener(null);
        view7f09021d = null;
        view7f090527.setOnClickListener(null);
        view7f090527 = null;
        view7f0901b7.setOnClickListener(null);
        view7f0901b7 = null;
        view7f09035e.setOnClickListener(null);
        view7f09035e = null;
    }
}
