/*
 * Shows a team's members as grid tiles and rebuilds the tile list from the team provider on every
 * resume, so changes made on other screens appear on return. A tile tap goes through the adapter
 * to onHeadImageViewClick, which opens the member card. If that card reports a removal, this
 * screen sets its own result for its caller.
 */
package im.weimo.app.team.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.dl.common.base.BaseActivity;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.TeamMember;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.business.uinfo.UserInfoHelper;
import im.weimo.app.common.adapter.TAdapterDelegate;
import im.weimo.app.common.adapter.TViewHolder;
import im.weimo.app.team.adapter.TeamMemberAdapter;
import im.weimo.app.team.adapter.TeamMemberAdapter.TeamMemberItem;
import im.weimo.app.team.helper.TeamHelper;
import im.weimo.app.team.viewholder.TeamMemberHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every member of a team; a tile opens the member's card. The result's EXTRA_DATA tells whether a member was
 * removed there.
 */
public class TeamMemberActivity extends BaseActivity implements TAdapterDelegate, TeamMemberHolder.TeamMemberHolderEventListener {
    private static final String EXTRA_ID = "EXTRA_ID";
    /**
     * Shared with the adapter, which was given this list at construction; it is cleared and
     * refilled rather than replaced, so the adapter keeps seeing it.
     */
    private final List<TeamMemberItem> items = new ArrayList<>();
    private TeamMemberAdapter adapter;
    private String teamId;

    public static void startActivityForResult(Activity activity, String teamId, int requestCode) {
        activity.startActivityForResult(new Intent(activity, TeamMemberActivity.class).putExtra(EXTRA_ID, teamId), requestCode);
    }

    @Override
    public int getContentViewId() {
        return R.layout.team_member_activity;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        teamId = getIntent().getStringExtra(EXTRA_ID);
        findViewById(R.id.team_member_back).setOnClickListener(v -> mSwipeBackHelper.backward());
        // Null add and remove callbacks are passed because only NORMAL tiles are ever added here.
        adapter = new TeamMemberAdapter(this, items, this, null, null);
        adapter.setEventListener(this);
        ((GridView) findViewById(R.id.team_member_grid)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<TeamMember> members = NimUIKit.getTeamProvider().getTeamMemberList(teamId);
        // Sorts by role: owner, then managers, then the others. The sort is stable, so members of
        // one role keep the provider's order.
        Collections.sort(members, TeamHelper.teamMemberComparator);
        items.clear();
        for (TeamMember m : members) {
            // The desc must be "owner" or "admin", the values the member holder turns into role
            // labels.
            String desc = m.getType() == TeamMemberType.Owner ? "owner" : m.getType() == TeamMemberType.Manager ? "admin" : null;
            items.add(new TeamMemberItem(TeamMemberAdapter.TeamMemberItemTag.NORMAL, teamId, m.getAccount(), desc));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TeamMemberCardActivity.REQ_CODE_REMOVE_MEMBER && resultCode == RESULT_OK) {
            // Only sets the result; the screen stays open, and the list refreshes itself in
            // onResume.
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_DATA", true));
        }
    }

    @Override
    public void onHeadImageViewClick(String account) {
        TeamMemberCardActivity.start(this, account, UserInfoHelper.getUserName(account), teamId);
    }

    @Override
    public void onRemoveMember(String account) {
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public Class<? extends TViewHolder> viewHolderAtPosition(int position) {
        return TeamMemberHolder.class;
    }

    @Override
    public boolean enabled(int position) {
        return false;
    }
}
