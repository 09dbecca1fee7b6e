/*
 * Binds OwerTeamFragment's list view and empty-state layout from the source view by id, and clears
 * both on unbind.
 */
package im.weimo.app.fragment.team;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import im.weimo.app.R;

public class OwerTeamFragment_ViewBinding implements Unbinder {
  private OwerTeamFragment target;

  public OwerTeamFragment_ViewBinding(OwerTeamFragment target, View source) {
    this.target = target;

    // The lookup fails at once if the layout lacks the id or the view has another type.
    target.lvTeamAll = Utils.findRequiredViewAsType(source, R.id.listView_team_ower, "field 'lvTeamAll'", ListView.class);
    target.emptyAllTeam = Utils.findRequiredViewAsType(source, R.id.empty_all_team, "field 'emptyAllTeam'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OwerTeamFragment target = this.target;
    // Bindings can be released only once; after target is nulled, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvTeamAll = null;
    target.emptyAllTeam = null;
  }
}
