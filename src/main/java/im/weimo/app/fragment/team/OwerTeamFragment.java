/*
 * Lists the teams the current account owns. initView checks the account's member type in each team
 * the provider returns and keeps the matches, then shows them in the list, with an empty-state
 * layout when none match. Unlike the manager list, the account id here comes from DataCache.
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
import im.weimo.app.config.DataCache;

import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 我创建的群组
 */
public class OwerTeamFragment extends BaseFragment {


    @BindView(R.id.listView_team_ower)
    ListView lvTeamAll;
    @BindView(R.id.empty_all_team)
    RelativeLayout emptyAllTeam;

    @Override
    public void initView() {
        List<Team> allTeams = NimUIKit.getTeamProvider().getAllTeams();
        List<Team> ownedTeams = new ArrayList<>();
        for (Team team : allTeams) {
            // Does one member lookup per team, so the work grows with the number of teams.
            TeamMember teamMember = NimUIKit.getTeamProvider().getTeamMember(team.getId(), DataCache.getAccount());
            // A missing member record, or any type other than Owner such as Manager, drops the
            // team.
            if (teamMember != null && teamMember.getType() == TeamMemberType.Owner)
                ownedTeams.add(team);
        }
        // The ListView shows emptyAllTeam in place of rows whenever the adapter holds no teams.
        lvTeamAll.setEmptyView(emptyAllTeam);
        lvTeamAll.setAdapter(new AllTeamAdapter(mActivity, ownedTeams));
        OverScrollDecoratorHelper.setUpOverScroll(lvTeamAll);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_ower_team;
    }
}
