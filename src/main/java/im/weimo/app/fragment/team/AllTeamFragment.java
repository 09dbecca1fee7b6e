/*
 * Shows every team the provider returns, with an empty-state layout when the list is empty.
 * onCreate fetches the list into a field, and initView hands that field to the adapter. setData
 * also writes the field, but onCreate overwrites anything stored before it runs.
 */
package im.weimo.app.fragment.team;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dl.common.base.BaseFragment;
import com.netease.nimlib.sdk.team.model.Team;

import im.weimo.app.R;
import im.weimo.app.adapter.AllTeamAdapter;
import im.weimo.app.api.NimUIKit;

import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 所有群组
 */
public class AllTeamFragment extends BaseFragment {


    @BindView(R.id.listView_team_all)
    ListView lvTeamAll;
    @BindView(R.id.empty_all_team)
    RelativeLayout emptyAllTeam;
    private List<Team> allTeams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        allTeams = NimUIKit.getTeamProvider().getAllTeams();
    }

    @Override
    public void initView() {
        lvTeamAll.setEmptyView(emptyAllTeam);
        lvTeamAll.setAdapter(new AllTeamAdapter(mActivity, allTeams));
        OverScrollDecoratorHelper.setUpOverScroll(lvTeamAll);
    }

    /**
     * Only the field changes; an adapter built earlier still holds the reference it was given.
     */
    public void setData(List<Team> allTeams) {
        this.allTeams = allTeams;


    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_all_team;
    }
}
