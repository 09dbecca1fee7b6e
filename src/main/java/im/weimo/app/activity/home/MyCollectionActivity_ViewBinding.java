/*
 * Connects MyCollectionActivity's ListView and empty-layout fields to their views and routes
 * back-icon clicks to onViewClicked; unbind clears all of that again. The one-argument constructor
 * looks the views up under the activity's decor view.
 */
package im.weimo.app.activity.home;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  private View view2131296797;

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyCollectionActivity_ViewBinding(final MyCollectionActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // layout must contain both views.
    target.collectList = Utils.findRequiredViewAsType(source, R.id.collect_list, "field 'collectList'", ListView.class);
    target.ll_empty = Utils.findRequiredViewAsType(source, R.id.empty_collect, "field 'll_empty'", RelativeLayout.class);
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
    MyCollectionActivity target = this.target;
    // unbind can succeed only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectList = null;
    target.ll_empty = null;

    // Removing the listener drops the reference the anonymous click listener holds back to the
    // activity.
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
  }
}
