/*
 * Connects PhoneLoginActivity to its layout. It finds the phone input, binds the next button both
 * to a field and to a click handler, and attaches debounced listeners to the back, account-login,
 * free-user and register views. All of them route to the activity's onViewClicked, which switches
 * on the view id. unbind clears both fields and all five listeners, and a second call throws.
 */
package im.weimo.app.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  private PhoneLoginActivity target;

  /**
   * One reference per clicked view, kept only so unbind can detach its listener later.
   */
  private View view2131296709;

  private View view2131296797;

  private View view2131297575;

  private View view2131296695;

  private View view2131297118;

  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    // Searches the activity's decor view, so each bound id must be present in the inflated
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time if the input is missing or is not an EditText.
    target.userPhoneInput = Utils.findRequiredViewAsType(source, R.id.user_phone_input, "field 'userPhoneInput'", EditText.class);
    // The description string names both uses, so a failure message points to the field and the
    // method alike.
    view = Utils.findRequiredView(source, R.id.go_to_next, "field 'btnNext' and method 'onViewClicked'");
    // The same view found once is cast to Button for the field and also receives the click
    // listener below.
    target.btnNext = Utils.castView(view, R.id.go_to_next, "field 'btnNext'", Button.class);
    view2131296709 = view;
    // Debouncing ignores further clicks until the current one has been handled, so rapid taps on
    // next start PhoneLoginTwoActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_pwd_login, "method 'onViewClicked'");
    view2131297575 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_user, "method 'onViewClicked'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Register is bound last, but order does not matter here since each listener is independent.
    view = Utils.findRequiredView(source, R.id.register, "method 'onViewClicked'");
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // Clearing target first makes the bindings single-use, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userPhoneInput = null;
    // Both fields are nulled so the activity no longer holds views after unbinding.
    target.btnNext = null;

    // Each listener is detached before its reference is dropped, so no stale view can call into
    // the unbound activity.
    view2131296709.setOnClickListener(null);
    view2131296709 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131297575.setOnClickListener(null);
    view2131297575 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
  }
}
