/*
 * Binds ChangePayActivity to its layout. The constructor resolves nvp into mVP and makes tv_back
 * clicks call onBack through a debouncing listener. unbind clears the field and the listener.
 */
package im.weimo.app.activity.secure;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class ChangePayActivity_ViewBinding implements Unbinder {
  private ChangePayActivity target;

  private View tvBackView;

  public ChangePayActivity_ViewBinding(ChangePayActivity target) {
    // Uses the decor view as the search root, so it is valid only after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePayActivity_ViewBinding(final ChangePayActivity target, View source) {
    this.target = target;

    View view;
    target.mVP = Utils.findRequiredViewAsType(source, R.id.nvp, "field 'mVP'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onBack'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePayActivity target = this.target;
    // Guard against a double unbind: target is nulled first, so the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVP = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
