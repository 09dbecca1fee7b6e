/*
 * Connects HesQzoneActivity's back button to its onViewClicked handler and undoes that link on
 * unbind. The view is looked up once in the constructor and kept in a field so unbind can detach
 * its listener later.
 */
package im.weimo.app.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class HesQzoneActivity_ViewBinding implements Unbinder {
  private HesQzoneActivity target;

  private View ivBackView;

  public HesQzoneActivity_ViewBinding(HesQzoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HesQzoneActivity_ViewBinding(final HesQzoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind fails fast because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
