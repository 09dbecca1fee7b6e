/*
 * Connects a PrivacySetActivity to its views: the constructor finds each required view by id,
 * stores the switches, blacklist text and scroll view in the activity's fields, and gives each
 * clickable view a listener that forwards to onViewClicked. Each clickable view is also kept in a
 * field here so that unbind can detach its listener later. unbind may run once; it nulls the
 * activity's fields, removes the listeners and drops the stored views, and a second call throws.
 */
package im.weimo.app.activity.setting;

import android.view.View;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class PrivacySetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private PrivacySetActivity target;

  /**
   * Each of these view fields holds one clickable view found in the constructor and is kept only
   * so that unbind can remove its listener.
   */
  private View view2131296377;

  private View view2131296738;

  private View view2131296421;

  private View view2131296494;

  private View view2131297039;

  private View view2131297153;

  private View view2131297337;

  private View view2131297479;

  public PrivacySetActivity_ViewBinding(PrivacySetActivity target) {
    // Searches from the window's decor view, so the content layout must already be set or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySetActivity_ViewBinding(final PrivacySetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and the description names the
    // field and method involved; castView then throws if the view is not a Switch.
    view = Utils.findRequiredView(source, R.id.add_switch, "field 'addSwitch' and method 'onViewClicked'");
    target.addSwitch = Utils.castView(view, R.id.add_switch, "field 'addSwitch'", Switch.class);
    view2131296377 = view;
    // The debouncing listener drops further clicks until the main thread has finished with the
    // current one, so a quick double tap on the blacklist entry starts BlackListActivity only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_switch, "field 'phoneSwitch' and method 'onViewClicked'");
    target.phoneSwitch = Utils.castView(view, R.id.phone_switch, "field 'phoneSwitch'", Switch.class);
    view2131297039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.symbol_switch, "field 'symbolSwitch' and method 'onViewClicked'");
    target.symbolSwitch = Utils.castView(view, R.id.symbol_switch, "field 'symbolSwitch'", Switch.class);
    view2131297337 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_switch, "field 'heightSwitch' and method 'onViewClicked'");
    target.heightSwitch = Utils.castView(view, R.id.height_switch, "field 'heightSwitch'", Switch.class);
    view2131296738 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_list, "field 'blackList' and method 'onViewClicked'");
    target.blackList = Utils.castView(view, R.id.black_list, "field 'blackList'", TextView.class);
    view2131296421 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatroom_switch, "field 'chatroomSwitch' and method 'onViewClicked'");
    target.chatroomSwitch = Utils.castView(view, R.id.chatroom_switch, "field 'chatroomSwitch'", Switch.class);
    view2131296494 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll view gets no listener, so it has no field of its own here and unbind only nulls
    // the activity's reference to it.
    target.rootScro = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootScro'", ScrollView.class);
    // tv_back and rl_black_list have no activity fields; they are looked up only to receive click
    // listeners.
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onViewClicked'");
    view2131297479 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_black_list, "method 'onViewClicked'");
    view2131297153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacySetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later call fails the guard above.
    this.target = null;

    target.addSwitch = null;
    target.phoneSwitch = null;
    target.symbolSwitch = null;
    target.heightSwitch = null;
    target.blackList = null;
    target.chatroomSwitch = null;
    target.rootScro = null;

    // Each listener holds target, so removing it stops a view that outlives the activity from
    // keeping that activity reachable.
    view2131296377.setOnClickListener(null);
    view2131296377 = null;
    view2131297039.setOnClickListener(null);
    view2131297039 = null;
    view2131297337.setOnClickListener(null);
    view2131297337 = null;
    view2131296738.setOnClickListener(null);
    view2131296738 = null;
    view2131296421.setOnClickListener(null);
    view2131296421 = null;
    view2131296494.setOnClickListener(null);
    view2131296494 = null;
    view2131297479.setOnClickListener(null);
    view2131297479 = null;
    view2131297153.setOnClickListener(null);
    view2131297153 = null;
  }
}
