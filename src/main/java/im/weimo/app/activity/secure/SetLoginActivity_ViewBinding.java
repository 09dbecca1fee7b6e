/*
 * Binds SetLoginActivity's views for ButterKnife: the constructor looks up the ViewPager by id
 * into mVP and routes clicks on the back view to onBack. unbind must run once afterwards to drop
 * these references and the listener.
 */
package im.weimo.app.activity.secure;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class SetLoginActivity_ViewBinding implements Unbinder {
  private SetLoginActivity target;

  private View tvBackView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public SetLoginActivity_ViewBinding(SetLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetLoginActivity_ViewBinding(final SetLoginActivity target, View source) {
    this.target = target;

    target.mVP = Utils.findRequiredViewAsType(source, R.id.nvp, "field 'mVP'", ViewPager.class);
    View view;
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
    SetLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVP = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
