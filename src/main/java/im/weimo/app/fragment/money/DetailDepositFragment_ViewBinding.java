/*
 * Binds DetailDepositFragment's three annotated view fields to the views with matching ids in
 * source, and clears them on unbind. findRequiredViewAsType fails when an id is missing or its
 * view has another type, naming the field in the message.
 */
package im.weimo.app.fragment.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import im.weimo.app.R;

public class DetailDepositFragment_ViewBinding implements Unbinder {
  private DetailDepositFragment target;

  public DetailDepositFragment_ViewBinding(DetailDepositFragment target, View source) {
    this.target = target;

    target.collectIconFlag = Utils.findRequiredViewAsType(source, R.id.collect_icon_flag, "field 'collectIconFlag'", ImageView.class);
    target.emptyDetail = Utils.findRequiredViewAsType(source, R.id.empty_detail, "field 'emptyDetail'", RelativeLayout.class);
    target.xRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView_cash, "field 'xRecyclerView'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailDepositFragment target = this.target;
    // target is dropped on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.collectIconFlag = null;
    target.emptyDetail = null;
    target.xRecyclerView = null;
  }
}
