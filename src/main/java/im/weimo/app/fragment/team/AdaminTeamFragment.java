/*
 * Lists the teams in which the current account holds the manager role, with an empty-state layout
 * shown when none match. The filter runs once in initView, so a role change made later shows only
 * after the view is built again.
 */
package im.weimo.app.fragment.team;

import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dl.common.base.BaseFragment;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import im.weimo.app.R;
import im.weimo.app.adapter.AllTeamAdapter;
import im.weimo.app.api.NimUIKit;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 我管理的群组
 */
public class AdaminTeamFragment extends BaseFragment {


    @BindView(R.id.listView_team_manager)
    ListView lvTeamAll;
    @BindView(R.id.empty_ower_team)
    RelativeLayout emptyAllTeam;

    @Override
    public void initView() {
        List<Team> allTeams = NimUIKit.getTeamProvider().getAllTeams();
        List<Team> teamList = new ArrayList<>();
        for (Team team : allTeams) {
            TeamMember teamMember = NimUIKit.getTeamProvider().getTeamMember(team.getId(), NimUIKit.getAccount());
            // A null member record means the provider has no entry for this account in the team,
            // so the team is skipped. Owners are excluded too, because only the Manager type
            // passes.
            if (teamMember != null && teamMember.getType() == TeamMemberType.Manager) {
                teamList.add(team);
            }
        }
        lvTeamAll.setEmptyView(emptyAllTeam);
        lvTeamAll.setAdapter(new AllTeamAdapter(mActivity, teamList));
        OverScrollDecoratorHelper.setUpOverScroll(lvTeamAll);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_adamin_team;
    }
}
