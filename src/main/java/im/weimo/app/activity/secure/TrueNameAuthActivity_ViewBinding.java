/*
 * Binds the four views of TrueNameAuthActivity for ButterKnife and sends clicks on both the auth
 * button and the back view to onViewClicked, which tells them apart by id. The constructor fails
 * if any id is missing from the layout or has the wrong type; unbind clears the four fields and
 * both listeners and may run only once.
 */
package im.weimo.app.activity.secure;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class TrueNameAuthActivity_ViewBinding implements Unbinder {
  private TrueNameAuthActivity target;

  private View btnAuthView;

  private View tvBackView;

  public TrueNameAuthActivity_ViewBinding(TrueNameAuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TrueNameAuthActivity_ViewBinding(final TrueNameAuthActivity target, View source) {
    this.target = target;

    target.trueName = Utils.findRequiredViewAsType(source, R.id.true_name, "field 'trueName'", EditText.class);
    target.trueNum = Utils.findRequiredViewAsType(source, R.id.true_num, "field 'trueNum'", EditText.class);
    View view;
    // The auth button is both a field and a click source, so it is looked up once, cast to
    // TextView for the field and kept as a plain View for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_auth, "field 'btn_auth' and method 'onViewClicked'");
    target.btn_auth = Utils.castView(view, R.id.btn_auth, "field 'btn_auth'", TextView.class);
    btnAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.card_type_tip, "field 'tvCardType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    // Both listeners pass the clicked view on, since onViewClicked switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TrueNameAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.trueName = null;
    target.trueNum = null;
    target.btn_auth = null;
    target.tvCardType = null;

    btnAuthView.setOnClickListener(null);
    btnAuthView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
