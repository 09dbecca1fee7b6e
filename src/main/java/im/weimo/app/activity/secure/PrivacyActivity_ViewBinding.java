/*
 * Binds PrivacyActivity to its layout. The constructor resolves the webView field and makes
 * tv_back clicks call onViewClicked through a debouncing listener. unbind clears both.
 */
package im.weimo.app.activity.secure;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qlibrary.widgets.PrettyWebView;

import im.weimo.app.R;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View tvBackView;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // Binding searches from the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", PrettyWebView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no arguments, so the clicked view p0 is dropped.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // target is nulled first, so calling unbind twice throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
