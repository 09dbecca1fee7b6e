/*
 * Copies the views with ids x_recycler_moment and empty_new_home from the inflated layout into the
 * fragment's fields, failing if either is missing or of another type; unbind nulls them again.
 */
package im.weimo.app.fragment.findfriend;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import im.weimo.app.R;

public class NewHomeTownFragment_ViewBinding implements Unbinder {
  private NewHomeTownFragment target;

  public NewHomeTownFragment_ViewBinding(NewHomeTownFragment target, View source) {
    this.target = target;

    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.x_recycler_moment, "field 'xRecyclerView'", XRecyclerView.class);
    target.emptyBg = Utils.findRequiredViewAsType(source, R.id.empty_new_home, "field 'emptyBg'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    NewHomeTownFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xRecyclerView = null;
    target.emptyBg = null;
  }
}
