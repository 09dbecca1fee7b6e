/*
 * Links AccountLoginActivity's view fields to views found under a root view, and routes seven
 * clickable views to its onViewClicked. The eye and btn_land views are both fields and click
 * targets; the other five are click targets only. Each lookup requires its id to be present in the
 * layout. unbind reverses the work once, nulling the target's fields and removing every listener.
 */
package im.weimo.app.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class AccountLoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind call throws IllegalStateException.
   */
  private AccountLoginActivity target;

  /**
   * Each click view is kept so that unbind can remove its listener later.
   */
  private View view2131296680;

  private View view2131296459;

  private View view2131296797;

  private View view2131297494;

  private View view2131297118;

  private View view2131296695;

  private View view2131296512;

  public AccountLoginActivity_ViewBinding(AccountLoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  public AccountLoginActivity_ViewBinding(final AccountLoginActivity target, View source) {
    this.target = target;

    View view;
    target.edPhone = Utils.findRequiredViewAsType(source, R.id.user_name_input, "field 'edPhone'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.user_pwd_input, "field 'mPwd'", EditText.class);
    // Looked up once and used for both the eye field and its click listener; castView checks that
    // it is an ImageView.
    view = Utils.findRequiredView(source, R.id.eye, "field 'eye' and method 'onViewClicked'");
    target.eye = Utils.castView(view, R.id.eye, "field 'eye'", ImageView.class);
    view2131296680 = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.xieyiTip = Utils.findRequiredViewAsType(source, R.id.xieyi_tip, "field 'xieyiTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_land, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_land, "field 'btnLogin'", Button.class);
    view2131296459 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_forget_pwd, "method 'onViewClicked'");
    view2131297494 = view;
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
    view = Utils.findRequiredView(source, R.id.free_user, "method 'onViewClicked'");
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_login, "method 'onViewClicked'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    AccountLoginActivity target = this.target;
    // Guards against a repeated unbind after the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edPhone = null;
    target.mPwd = null;
    target.eye = null;
    target.xieyiTip = null;
    target.btnLogin = null;
    target.llContent = null;

    // Removing the listeners stops these views from holding a reference to the released activity
    // through the anonymous click handlers.
    view2131296680.setOnClickListener(null);
    view2131296680 = null;
    view2131296459.setOnClickListener(null);
    view2131296459 = null;
    view2131297494.setOnClickListener(null);
    view2131297494 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
  }
}
