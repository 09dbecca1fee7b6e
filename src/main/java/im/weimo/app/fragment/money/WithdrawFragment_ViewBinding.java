/*
 * Binds WithdrawFragment's five view fields by id and routes clicks on four views to
 * onViewClicked. Each clickable view is kept in its own field so unbind can remove its listener.
 * btn_all_deposit has no field in the fragment and is kept here only for that. ButterKnife's
 * DebouncingOnClickListener filters out rapid repeat clicks before they reach onViewClicked.
 */
package im.weimo.app.fragment.money;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class WithdrawFragment_ViewBinding implements Unbinder {
  private WithdrawFragment target;

  /**
   * Kept only so unbind can clear this view's click listener.
   */
  private View bindAliNickView;

  private View btnBindView;

  private View btnDepositView;

  private View btnAllDepositView;

  public WithdrawFragment_ViewBinding(final WithdrawFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing id reports everything that
    // needs it.
    view = Utils.findRequiredView(source, R.id.bindAliNick, "field 'bindAliNick' and method 'onViewClicked'");
    target.bindAliNick = Utils.castView(view, R.id.bindAliNick, "field 'bindAliNick'", TextView.class);
    bindAliNickView = view;
    // Each listener passes the clicked view, and onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.cashAmount = Utils.findRequiredViewAsType(source, R.id.cash_amount, "field 'cashAmount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", TextView.class);
    btnBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_deposit, "field 'btnDeposit' and method 'onViewClicked'");
    target.btnDeposit = Utils.castView(view, R.id.btn_deposit, "field 'btnDeposit'", TextView.class);
    btnDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.inputCount = Utils.findRequiredViewAsType(source, R.id.input_count, "field 'inputCount'", EditText.class);
    // Only a listener is attached here, because the fragment keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.btn_all_deposit, "method 'onViewClicked'");
    btnAllDepositView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    WithdrawFragment target = this.target;
    // target is dropped on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bindAliNick = null;
    target.cashAmount = null;
    target.btnBind = null;
    target.btnDeposit = null;
    target.inputCount = null;

    // Removing the listeners stops these views from keeping the fragment reachable through the
    // anonymous click classes, which capture target.
    bindAliNickView.setOnClickListener(null);
    bindAliNickView = null;
    btnBindView.setOnClickListener(null);
    btnBindView = null;
    btnDepositView.setOnClickListener(null);
    btnDepositView = null;
    btnAllDepositView.setOnClickListener(null);
    btnAllDepositView = null;
  }
}
