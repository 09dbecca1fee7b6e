/*
 * Binds ReportActivity's six annotated views and its five clickable ids in ButterKnife's style.
 * The constructor stores each found view into the activity's package-private fields, and each
 * clickable view gets a listener that forwards to onViewClicked. unbind clears the fields and
 * detaches the listeners, and it may run only once.
 */
package im.weimo.app.activity.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class ReportActivity_ViewBinding implements Unbinder {
  private ReportActivity target;

  private View reportTroubleTipView;

  private View reportMoneyTipView;

  private View reportSexTipView;

  private View sendReportView;

  private View ivBackReportView;

  /**
   * This form looks views up from the window's decor view, so setContentView must already have
   * run.
   */
  public ReportActivity_ViewBinding(ReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActivity_ViewBinding(final ReportActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, with the quoted field name in the message,
    // before the activity can use a null view.
    target.ivTroubleTip = Utils.findRequiredViewAsType(source, R.id.iv_trouble_tip, "field 'ivTroubleTip'", ImageView.class);
    target.ivMoneyTip = Utils.findRequiredViewAsType(source, R.id.iv_money_tip, "field 'ivMoneyTip'", ImageView.class);
    target.ivSexTip = Utils.findRequiredViewAsType(source, R.id.iv_sex_tip, "field 'ivSexTip'", ImageView.class);
    target.reportName = Utils.findRequiredViewAsType(source, R.id.team_name_report, "field 'reportName'", TextView.class);
    target.reportId = Utils.findRequiredViewAsType(source, R.id.team_id_report, "field 'reportId'", TextView.class);
    target.reportContent = Utils.findRequiredViewAsType(source, R.id.report_content, "field 'reportContent'", EditText.class);
    View view;
    // The three reason options, send and back all share the one onViewClicked, which switches on
    // the view id.
    view = Utils.findRequiredView(source, R.id.report_trouble_tip, "method 'onViewClicked'");
    reportTroubleTipView = view;
    // The debouncing listener ignores a click that arrives while another is still pending, so a
    // double tap on send posts one report.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_money_tip, "method 'onViewClicked'");
    reportMoneyTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_sex_tip, "method 'onViewClicked'");
    reportSexTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_report, "method 'onViewClicked'");
    sendReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back_report, "method 'onViewClicked'");
    // Each clickable view is kept only so unbind can remove its listener.
    ivBackReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReportActivity target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, the activity's view fields are null, so a response callback that arrives later
    // and touches reportContent would fail.
    target.ivTroubleTip = null;
    target.ivMoneyTip = null;
    target.ivSexTip = null;
    target.reportName = null;
    target.reportId = null;
    target.reportContent = null;

    // Removing the listeners stops any further clicks from reaching the released activity.
    reportTroubleTipView.setOnClickListener(null);
    reportTroubleTipView = null;
    reportMoneyTipView.setOnClickListener(null);
    reportMoneyTipView = null;
    reportSexTipView.setOnClickListener(null);
    reportSexTipView = null;
    sendReportView.setOnClickListener(null);
    sendReportView = null;
    ivBackReportView.setOnClickListener(null);
    ivBackReportView = null;
  }
}
