/*
 * Binds AdaminTeamFragment's list view and empty-state layout from the source view by id, and
 * clears both fields on unbind.
 */
package im.weimo.app.fragment.team;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class AdaminTeamFragment_ViewBinding implements Unbinder {
  private AdaminTeamFragment target;

  public AdaminTeamFragment_ViewBinding(AdaminTeamFragment target, View source) {
    this.target = target;

    // A lookup fails at once if the id is missing from the layout or the view has another type, so
    // the layout must contain both ids.
    target.lvTeamAll = Utils.findRequiredViewAsType(source, R.id.listView_team_manager, "field 'lvTeamAll'", ListView.class);
    target.emptyAllTeam = Utils.findRequiredViewAsType(source, R.id.empty_ower_team, "field 'emptyAllTeam'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AdaminTeamFragment target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTeamAll = null;
    target.emptyAllTeam = null;
  }
}
