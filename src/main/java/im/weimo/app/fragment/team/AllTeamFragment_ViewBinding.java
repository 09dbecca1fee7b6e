/*
 * Binds AllTeamFragment's list view and empty-state layout from the source view by id, and
 * releases both on unbind.
 */
package im.weimo.app.fragment.team;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class AllTeamFragment_ViewBinding implements Unbinder {
  private AllTeamFragment target;

  public AllTeamFragment_ViewBinding(AllTeamFragment target, View source) {
    this.target = target;

    // The lookup fails fast if the id is absent or the view has another type.
    target.lvTeamAll = Utils.findRequiredViewAsType(source, R.id.listView_team_all, "field 'lvTeamAll'", ListView.class);
    target.emptyAllTeam = Utils.findRequiredViewAsType(source, R.id.empty_all_team, "field 'emptyAllTeam'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AllTeamFragment target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTeamAll = null;
    target.emptyAllTeam = null;
  }
}
