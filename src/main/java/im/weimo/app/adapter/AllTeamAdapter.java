/*
 * Lists teams, one row each, showing the creator's avatar and name, the member count, the team
 * name, the introduction and the current account's role in that team. On every bind getView asks
 * the user-info provider for the creator and the team provider for the current account's
 * membership, so rows show what those providers hold at that moment. Tapping a row's entry area
 * opens that team's chat session.
 */
package im.weimo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import im.weimo.app.R;
import im.weimo.app.api.NimUIKit;
import im.weimo.app.common.ui.imageview.HeadImageView;

import java.util.List;

public class AllTeamAdapter extends BaseAdapter {
    /**
     * The caller's list, used as is; it must not be null, because getCount reads its size.
     */
    private List<Team> mList;
    private Context context;

    public AllTeamAdapter(Context context, List<Team> list) {
        mList = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A row is inflated only when there is no view to recycle, and its holder is kept in the
        // tag.
        if (convertView == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ls_all_team, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            convertView = view;
        }
        viewHolder = (ViewHolder) convertView.getTag();

        Team team = mList.get(position);
        // The creator's profile is fetched by account. Its account drives the avatar and its name
        // fills the creator line, e.g. name N with 12 members gives "该群由 N 建立（12）".
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(team.getCreator());
        String name = userInfo.getName();
        viewHolder.headImageView.loadBuddyAvatar(userInfo.getAccount());
        viewHolder.tvCreator.setText("该群由 " + name + " 建立" + "（" + team.getMemberCount() + "）");
        viewHolder.nickName.setText("群名称:  " + team.getName());
        // A null or empty introduction shows a fixed placeholder, so a recycled row never keeps
        // another team's text.
        if (team.getIntroduce() != null && !team.getIntroduce().equals("")) {
            viewHolder.teamAnnounce.setText(team.getIntroduce());
        } else {
            viewHolder.teamAnnounce.setText("未设置群介绍");
        }

        // Looks up the current account's membership in this team. Manager and Owner each get their
        // own label, and every other member type is shown as an ordinary member.
        TeamMember teamMember = NimUIKit.getTeamProvider().getTeamMember(team.getId(), NimUIKit.getAccount());
        // With no membership record, the role label is cleared, so a recycled row shows no
        // other team's role.
        if (teamMember != null) {
            if (teamMember.getType() == TeamMemberType.Manager) {
                viewHolder.identityTeam.setText("管理员");
            } else if (teamMember.getType() == TeamMemberType.Owner) {
                viewHolder.identityTeam.setText("群主");
            } else {
                viewHolder.identityTeam.setText("群成员");
            }
        } else {
            viewHolder.identityTeam.setText("");
        }
        // Rebound on each bind so a recycled row opens the team it now shows.
        viewHolder.intoTeam.setOnClickListener(v -> NimUIKit.startTeamSession(context, team.getId()));

        return convertView;
    }

    /**
     * Holds the row's child views, each found once by id when the row is inflated.
     */
    class ViewHolder {
        private HeadImageView headImageView;
        private TextView tvCreator;
        private TextView nickName;
        private TextView teamAnnounce;
        private TextView identityTeam;
        private RelativeLayout intoTeam;

        public ViewHolder(View view) {

            headImageView = (HeadImageView) view.findViewById(R.id.team_head_img);
            tvCreator = (TextView) view.findViewById(R.id.team_creator);
            nickName = (TextView) view.findViewById(R.id.team_nickName_all);
            teamAnnounce = (TextView) view.findViewById(R.id.team_announce);
            identityTeam = (TextView) view.findViewById(R.id.identity_team);
            intoTeam = (RelativeLayout) view.findViewById(R.id.into_team);
        }
    }
}
