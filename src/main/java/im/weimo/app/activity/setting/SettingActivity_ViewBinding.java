/*
 * Connects a SettingActivity to its views: the constructor stores the three text views in the
 * activity's fields and gives each clickable row, plus the back button, a listener that forwards
 * to onViewClicked. The clickable views are kept in this object's own fields only so that unbind
 * can detach their listeners. unbind may run once; it nulls the activity's text fields and the
 * stored views, removes all six listeners, and throws if called again.
 */
package im.weimo.app.activity.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View view2131297088;

  private View view2131297156;

  private View view2131297148;

  private View view2131297152;

  private View view2131297180;

  private View view2131297479;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up from the window's decor view, so the content layout must already be set when
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout without these labels fails at binding rather than later in setViewDatas.
    target.payBindStatus = Utils.findRequiredViewAsType(source, R.id.pay_bind_status, "field 'payBindStatus'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    target.currentVersionNum = Utils.findRequiredViewAsType(source, R.id.current_version_num, "field 'currentVersionNum'", TextView.class);
    // The clickable views have no activity fields; they are stored here only so that their
    // listeners can be removed.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131297479 = view;
    // The debouncing listener ignores further clicks until the main thread has handled this one,
    // so a double tap does not open two confirm dialogs or two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'onViewClicked'");
    view2131297156 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'onViewClicked'");
    view2131297148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_privacy_set, "method 'onViewClicked'");
    view2131297180 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_bind_alipay, "method 'onViewClicked'");
    view2131297152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.quite_login, "method 'onViewClicked'");
    view2131297088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Rejects a second unbind instead of silently ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payBindStatus = null;
    target.tvCacheSize = null;
    target.currentVersionNum = null;

    // Removing the listeners breaks the link from views that may outlive the activity back to
    // target through the anonymous listeners.
    view2131297479.setOnClickListener(null);
    view2131297479 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    view2131297180.setOnClickListener(null);
    view2131297180 = null;
    view2131297152.setOnClickListener(null);
    view2131297152 = null;
    view2131297088.setOnClickListener(null);
    view2131297088 = null;
  }
}
