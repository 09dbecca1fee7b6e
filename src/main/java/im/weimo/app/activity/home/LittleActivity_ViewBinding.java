/*
 * Attaches LittleActivity's back button click to onViewClicked and detaches it on unbind. The
 * button is kept in a field so that unbind can still reach it after the lookup.
 */
package im.weimo.app.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class LittleActivity_ViewBinding implements Unbinder {
  private LittleActivity target;

  private View ivBackView;

  public LittleActivity_ViewBinding(LittleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LittleActivity_ViewBinding(final LittleActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws if the layout lacks an iv_back view, so the layout and this id must agree.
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
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
