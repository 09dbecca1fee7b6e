/*
 * Binds a MyQzoneActivity's back icon to onViewClicked and removes that listener in unbind. The
 * constructor taking only the activity uses its decor view as the search root.
 */
package im.weimo.app.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class MyQzoneActivity_ViewBinding implements Unbinder {
  private MyQzoneActivity target;

  private View view2131296797;

  public MyQzoneActivity_ViewBinding(MyQzoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyQzoneActivity_ViewBinding(final MyQzoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when R.id.iv_back is not in the layout, so activity_my_qzone must
    // include it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // Guards against a double unbind: target is non-null only until the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view2131296797.setOnClickListener(null);
    view2131296797 = null;
  }
}
