/*
 * Binds EmergencyActivity's layout. The two tip TextViews become fields and click sources. The
 * back, contract-link and confirm views are click sources only. Each click reaches the activity's
 * single onViewClicked through a debouncing listener. unbind detaches every listener and clears
 * the fields.
 */
package im.weimo.app.activity.secure;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class EmergencyActivity_ViewBinding implements Unbinder {
  private EmergencyActivity target;

  /**
   * Each view that receives a listener is kept here so unbind can detach it later, including the
   * views that are not exposed as activity fields.
   */
  private View contractTip1View;

  private View contractTip2View;

  private View ivBackView;

  private View jumpContractView;

  private View btnLandView;

  public EmergencyActivity_ViewBinding(EmergencyActivity target) {
    // The decor view is the search root, so the layout must be inflated before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public EmergencyActivity_ViewBinding(final EmergencyActivity target, View source) {
    this.target = target;

    View view;
    // A required view is found first and then cast separately, because the same view serves both
    // as the contractTip1 field and as a click source. If the id is missing or has the wrong type,
    // the quoted description appears in the exception.
    view = Utils.findRequiredView(source, R.id.contract_tip_1, "field 'contractTip1' and method 'onViewClicked'");
    target.contractTip1 = Utils.castView(view, R.id.contract_tip_1, "field 'contractTip1'", TextView.class);
    contractTip1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.contract_tip_2, "field 'contractTip2' and method 'onViewClicked'");
    target.contractTip2 = Utils.castView(view, R.id.contract_tip_2, "field 'contractTip2'", TextView.class);
    contractTip2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_back, jump_contract and btn_land have no activity field, so they are only looked up and
    // given listeners.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jump_contract, "method 'onViewClicked'");
    jumpContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_land, "method 'onViewClicked'");
    btnLandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EmergencyActivity target = this.target;
    // Nulling target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contractTip1 = null;
    target.contractTip2 = null;

    // Listeners are set to null before the references are dropped, so a clicked view can no longer
    // call into a released activity.
    contractTip1View.setOnClickListener(null);
    contractTip1View = null;
    contractTip2View.setOnClickListener(null);
    contractTip2View = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    jumpContractView.setOnClickListener(null);
    jumpContractView = null;
    btnLandView.setOnClickListener(null);
    btnLandView = null;
  }
}
