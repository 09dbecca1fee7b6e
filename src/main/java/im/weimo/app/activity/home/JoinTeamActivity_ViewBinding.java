/*
 * Binds JoinTeamActivity's three display views into its fields and routes clicks on both the back
 * button and the join button to the same onViewClicked, which tells them apart by view id. Each
 * clickable view is kept so unbind can remove its listener, and unbind nulls the fields so the
 * activity no longer holds the views.
 */
package im.weimo.app.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class JoinTeamActivity_ViewBinding implements Unbinder {
  private JoinTeamActivity target;

  private View ivBackView;

  private View requestInTeamView;

  public JoinTeamActivity_ViewBinding(JoinTeamActivity target) {
    // With no root given, views are searched under the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public JoinTeamActivity_ViewBinding(final JoinTeamActivity target, View source) {
    this.target = target;

    View view;
    target.teamImg = Utils.findRequiredViewAsType(source, R.id.team_img, "field 'teamImg'", ImageView.class);
    target.teamInName = Utils.findRequiredViewAsType(source, R.id.team_in_name, "field 'teamInName'", TextView.class);
    target.teamInId = Utils.findRequiredViewAsType(source, R.id.team_in_id, "field 'teamInId'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.request_in_team, "method 'onViewClicked'");
    requestInTeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied to a local before the field is cleared so the activity's view fields can
    // still be nulled below.
    JoinTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.teamImg = null;
    target.teamInName = null;
    target.teamInId = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    requestInTeamView.setOnClickListener(null);
    requestInTeamView = null;
  }
}
