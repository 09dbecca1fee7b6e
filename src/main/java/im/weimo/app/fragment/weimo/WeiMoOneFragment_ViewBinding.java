/*
 * Binds WeiMoOneFragment's count text and scroll root, and routes clicks from four views to its
 * single onViewClicked. Each clickable view is kept in a field so that unbind can detach its
 * listener. Unbind clears the fragment's fields and the listeners, and it may run only once.
 */
package im.weimo.app.fragment.weimo;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class WeiMoOneFragment_ViewBinding implements Unbinder {
  private WeiMoOneFragment target;

  private View viewSearchContract;

  private View viewRlSearch;

  private View viewAddContract;

  private View viewReport;

  public WeiMoOneFragment_ViewBinding(final WeiMoOneFragment target, View source) {
    this.target = target;

    // One local is reused for each lookup; the per-view fields keep the references that unbind
    // needs.
    View view;
    target.contractNum = Utils.findRequiredViewAsType(source, R.id.contract_num, "field 'contractNum'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.weimoroot, "field 'root'", NestedScrollView.class);
    // Fails at once if the layout lacks this id. The description names the method that needs the
    // view.
    view = Utils.findRequiredView(source, R.id.search_contract, "method 'onViewClicked'");
    viewSearchContract = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
    viewRlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_contract, "method 'onViewClicked'");
    viewAddContract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'onViewClicked'");
    viewReport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WeiMoOneFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractNum = null;
    target.root = null;

    // Listeners are removed before the references are dropped, so these views stop calling into a
    // fragment whose bindings are gone.
    viewSearchContract.setOnClickListener(null);
    viewSearchContract = null;
    viewRlSearch.setOnClickListener(null);
    viewRlSearch = null;
    viewAddContract.setOnClickListener(null);
    viewAddContract = null;
    viewReport.setOnClickListener(null);
    viewReport = null;
  }
}
