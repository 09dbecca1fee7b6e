/*
 * Wires UserCenterActivity's bound fields and its click handler to the layout. The constructor
 * looks up each view by id under the given root and stores it in the activity's field. It also
 * gives the eight clickable views a DebouncingOnClickListener that forwards to onViewClicked. The
 * clickable views are kept in this object's own fields so unbind can detach their listeners.
 * unbind clears everything and may run only once; a second call throws.
 */
package im.weimo.app.activity.setting;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;
import im.weimo.app.common.ui.imageview.HeadImageView;

public class UserCenterActivity_ViewBinding implements Unbinder {
  private UserCenterActivity target;

  private View viewUserCountry;
  private View viewTvMainPage;
  private View viewRlUserNick;
  private View viewRlUserMarry;
  private View viewRlChangeHead;
  private View viewRlUserHeight;
  private View viewRlUserQrcode;
  private View viewRlUserAssign;

  /**
   * Binds against the activity's window decor view, so ids are searched across the whole window.
   */
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run after the content view is set, because Utils.findRequiredViewAsType fails with an
   * exception naming the field when an id is missing or the view has another type.
   */
  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    target.headPic = Utils.findRequiredViewAsType(source, R.id.head_pic, "field 'headPic'", HeadImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone_user, "field 'tvPhone'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvUserMarry = Utils.findRequiredViewAsType(source, R.id.tv_user_marry, "field 'tvUserMarry'", TextView.class);
    target.tvUserHeight = Utils.findRequiredViewAsType(source, R.id.tv_user_height, "field 'tvUserHeight'", TextView.class);
    target.tvUserBirth = Utils.findRequiredViewAsType(source, R.id.tv_user_birth, "field 'tvUserBirth'", TextView.class);
    // tv_user_country is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_user_country, "field 'tvUserCountry' and method 'onViewClicked'");
    target.tvUserCountry = Utils.castView(view, R.id.tv_user_country, "field 'tvUserCountry'", TextView.class);
    viewUserCountry = view;
    // The debouncing listener drops a further click that arrives before the previous one has been
    // handled, so a fast double tap does not open two screens or pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserAssign = Utils.findRequiredViewAsType(source, R.id.tv_user_assign, "field 'tvUserAssign'", TextView.class);
    target.nvRoot = Utils.findRequiredViewAsType(source, R.id.root_user_center, "field 'nvRoot'", ScrollView.class);
    // Views that only have a click handler get no activity field, so this object's own reference
    // is what lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.tv_main_page, "method 'onViewClicked'");
    viewTvMainPage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_nick, "method 'onViewClicked'");
    viewRlUserNick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_marry, "method 'onViewClicked'");
    viewRlUserMarry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_change_head, "method 'onViewClicked'");
    viewRlChangeHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_height, "method 'onViewClicked'");
    viewRlUserHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_qrcode, "method 'onViewClicked'");
    viewRlUserQrcode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_user_assign, "method 'onViewClicked'");
    viewRlUserAssign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulling target first makes a second unbind throw instead of working on cleared views. The
   * activity fields are then nulled so the activity no longer holds the views.
   */
  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPic = null;
    target.tvNickname = null;
    target.tvPhone = null;
    target.tvUserId = null;
    target.tvSex = null;
    target.tvUserMarry = null;
    target.tvUserHeight = null;
    target.tvUserBirth = null;
    target.tvUserCountry = null;
    target.tvUserAssign = null;
    target.nvRoot = null;

    // Removing each listener drops the views' references to the activity through the forwarding
    // listeners.
    viewUserCountry.setOnClickListener(null);
    viewUserCountry = null;
    viewTvMainPage.setOnClickListener(null);
    viewTvMainPage = null;
    viewRlUserNick.setOnClickListener(null);
    viewRlUserNick = null;
    viewRlUserMarry.setOnClickListener(null);
    viewRlUserMarry = null;
    viewRlChangeHead.setOnClickListener(null);
    viewRlChangeHead = null;
    viewRlUserHeight.setOnClickListener(null);
    viewRlUserHeight = null;
    viewRlUserQrcode.setOnClickListener(null);
    viewRlUserQrcode = null;
    viewRlUserAssign.setOnClickListener(null);
    viewRlUserAssign = null;
  }
}
