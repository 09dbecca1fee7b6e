/*
 * Wires MoneyPackageActivity's views. It makes three required, type-checked field lookups for the
 * two amount texts and the eye icon. Each of six views gets a debouncing click listener that
 * passes the clicked view to onViewClicked, whose id switch then chooses the action. Every
 * clickable view is kept in a field so unbind can detach its listener. unbind nulls the three
 * target fields and all six view references, and throws if called a second time.
 */
package im.weimo.app.activity.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class MoneyPackageActivity_ViewBinding implements Unbinder {
  private MoneyPackageActivity target;

  private View viewEyeMomey;

  private View viewTitleBack;

  private View viewTixian;

  private View viewYajinCharge;

  private View viewDepositMoney;

  private View viewMyDetailTip;

  public MoneyPackageActivity_ViewBinding(MoneyPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoneyPackageActivity_ViewBinding(final MoneyPackageActivity target, View source) {
    this.target = target;

    View view;
    target.moneyPackageNum = Utils.findRequiredViewAsType(source, R.id.money_package_num, "field 'moneyPackageNum'", TextView.class);
    // The eye view is both a field and a click source, so it is looked up once and then cast, not
    // looked up twice.
    view = Utils.findRequiredView(source, R.id.eye_momey, "field 'eyeMoney' and method 'onViewClicked'");
    target.eyeMoney = Utils.castView(view, R.id.eye_momey, "field 'eyeMoney'", ImageView.class);
    viewEyeMomey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view p0 on, because the activity's handler decides what to do from
        // its id.
        target.onViewClicked(p0);
      }
    });
    target.yajinNum = Utils.findRequiredViewAsType(source, R.id.yajin_num, "field 'yajinNum'", TextView.class);
    // The next five lookups reuse the local view variable, so each view is copied into its own
    // field right away; otherwise unbind could not reach it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tixian, "method 'onViewClicked'");
    viewTixian = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.yajin_charge, "method 'onViewClicked'");
    viewYajinCharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.deposit_money, "method 'onViewClicked'");
    viewDepositMoney = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_detail_tip, "method 'onViewClicked'");
    viewMyDetailTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MoneyPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets makes any later unbind call fail at the null check
    // above.
    this.target = null;

    target.moneyPackageNum = null;
    target.eyeMoney = null;
    target.yajinNum = null;

    // Each anonymous listener captures target, so removing the listeners stops these views from
    // keeping a reference to the activity after unbind.
    viewEyeMomey.setOnClickListener(null);
    viewEyeMomey = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTixian.setOnClickListener(null);
    viewTixian = null;
    viewYajinCharge.setOnClickListener(null);
    viewYajinCharge = null;
    viewDepositMoney.setOnClickListener(null);
    viewDepositMoney = null;
    viewMyDetailTip.setOnClickListener(null);
    viewMyDetailTip = null;
  }
}
