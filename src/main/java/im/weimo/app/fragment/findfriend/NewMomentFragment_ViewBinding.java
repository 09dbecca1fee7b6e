/*
 * Finds the view with id x_recycler_moment in the inflated layout and assigns it to the fragment's
 * xRecyclerView; unbind nulls it.
 */
package im.weimo.app.fragment.findfriend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import im.weimo.app.R;

public class NewMomentFragment_ViewBinding implements Unbinder {
  private NewMomentFragment target;

  public NewMomentFragment_ViewBinding(NewMomentFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycler_moment, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    NewMomentFragment target = this.target;
    // The first unbind nulls target, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
  }
}
