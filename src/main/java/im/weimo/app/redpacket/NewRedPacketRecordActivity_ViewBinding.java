/*
 * Connects NewRedPacketRecordActivity to its layout: it looks up the title text and the two record
 * lists into the activity's fields and routes clicks on the back and menu views to onViewClicked.
 * unbind undoes all of it and may run only once.
 */
package im.weimo.app.redpacket;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import im.weimo.app.R;

public class NewRedPacketRecordActivity_ViewBinding implements Unbinder {
  private NewRedPacketRecordActivity target;

  private View view2131296797;

  private View view2131297145;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set.
   */
  public NewRedPacketRecordActivity_ViewBinding(NewRedPacketRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewRedPacketRecordActivity_ViewBinding(final NewRedPacketRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the view is absent or of another type, naming the quoted
    // field or method in the message.
    target.myRpTitle = Utils.findRequiredViewAsType(source, R.id.my_rp_title, "field 'myRpTitle'", TextView.class);
    target.userRecInfo = Utils.findRequiredViewAsType(source, R.id.user_rp_rec_info, "field 'userRecInfo'", XRecyclerView.class);
    target.userSedInfo = Utils.findRequiredViewAsType(source, R.id.user_rp_sed_info, "field 'userSedInfo'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296797 = view;
    // The debouncing listener drops further clicks until a reset it posts to the main thread has
    // run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_menu, "method 'onViewClicked'");
    view2131297145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared first; after one call the
   * activity's bound fields are null and both click listeners are removed.
   */
  @Override
  public void unbind() {
    NewRedPacketRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myRpTitle = null;
    target.userRecInfo = null;
    target.userSedInfo = null;

    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131297145.setOnClickListener(null);
    view2131297145 = null;
  }
}
