/*
 * Binds QrCodeActivity's annotated views and click handler in ButterKnife's style. The constructor
 * looks up each view in source, stores it into the activity's package-private fields, and routes
 * the back, save and scan ids to onViewClicked. unbind reverses all of this and can run only once.
 */
package im.weimo.app.activity.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.qlibrary.widgets.SquareImageView;

import im.weimo.app.R;
import im.weimo.app.common.ui.imageview.HeadImageView;

public class QrCodeActivity_ViewBinding implements Unbinder {
  private QrCodeActivity target;

  private View ivBackView;

  private View saveToAlbumView;

  private View scanNextView;

  /**
   * This form binds against the window's decor view, so the activity's content view must already
   * be set when it is called.
   */
  public QrCodeActivity_ViewBinding(QrCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QrCodeActivity_ViewBinding(final QrCodeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type; the quoted label
    // names the field in that error.
    target.mQrUserHead = Utils.findRequiredViewAsType(source, R.id.qr_user_head, "field 'mQrUserHead'", HeadImageView.class);
    target.mUserNickName = Utils.findRequiredViewAsType(source, R.id.user_nick_name, "field 'mUserNickName'", TextView.class);
    target.mQrUserId = Utils.findRequiredViewAsType(source, R.id.qr_user_id, "field 'mQrUserId'", TextView.class);
    target.mQrCodeGenerate = Utils.findRequiredViewAsType(source, R.id.qr_code_generate, "field 'mQrCodeGenerate'", SquareImageView.class);
    target.rlShutter = Utils.findRequiredViewAsType(source, R.id.rl_shutter, "field 'rlShutter'", RelativeLayout.class);
    View view;
    // Each clickable view is kept in a field only so that unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier click is still
    // pending, so a quick double tap on save does not take two screenshots.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_to_album, "method 'onViewClicked'");
    saveToAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.scan_next, "method 'onViewClicked'");
    scanNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QrCodeActivity target = this.target;
    // A second unbind throws instead of doing nothing, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's view fields are null, so any later callback that touches them
    // fails.
    target.mQrUserHead = null;
    target.mUserNickName = null;
    target.mQrUserId = null;
    target.mQrCodeGenerate = null;
    target.rlShutter = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    saveToAlbumView.setOnClickListener(null);
    saveToAlbumView = null;
    scanNextView.setOnClickListener(null);
    scanNextView = null;
  }
}
