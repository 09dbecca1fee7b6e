/*
 * Binds one TeamMemberItem to a grid tile. refresh wires the tile's click to the adapter's
 * onTileClick and fills the text by tag, showing the avatar only for member tiles.
 */
package im.weimo.app.team.viewholder;

import android.view.View;
import android.widget.TextView;

import im.weimo.app.R;
import im.weimo.app.common.adapter.TViewHolder;
import im.weimo.app.common.ui.imageview.HeadImageView;
import im.weimo.app.team.adapter.TeamMemberAdapter;
import im.weimo.app.team.adapter.TeamMemberAdapter.TeamMemberItem;
import im.weimo.app.team.adapter.TeamMemberAdapter.TeamMemberItemTag;
import im.weimo.app.team.helper.TeamHelper;

/**
 * One tile of the member grid: "邀请", "移除", or a member's head and name (team nickname first) with the role.
 */
public class TeamMemberHolder extends TViewHolder {
    private HeadImageView head;
    private TextView name;

    public interface TeamMemberHolderEventListener {
        void onHeadImageViewClick(String account);

        void onRemoveMember(String account);
    }

    @Override
    protected int getResId() {
        return R.layout.team_member_item;
    }

    @Override
    protected void inflate() {
        head = findView(R.id.team_member_head);
        name = findView(R.id.team_member_name);
    }

    @Override
    protected void refresh(Object item) {
        final TeamMemberItem member = (TeamMemberItem) item;
        // Set on every bind because tiles are reused for other items; the cast requires this
        // holder to be used only with TeamMemberAdapter.
        view.setOnClickListener(v -> ((TeamMemberAdapter) adapter).onTileClick(member));
        // Hidden for the invite and remove tiles, so a reused member tile does not keep its
        // avatar.
        head.setVisibility(member.getTag() == TeamMemberItemTag.NORMAL ? View.VISIBLE : View.GONE);
        if (member.getTag() == TeamMemberItemTag.ADD) {
            name.setText("＋ 邀请");
        } else if (member.getTag() == TeamMemberItemTag.DELETE) {
            name.setText("－ 移除");
        } else {
            head.loadBuddyAvatar(member.getAccount());
            String shown = TeamHelper.getTeamMemberDisplayName(member.getTid(), member.getAccount());
            // Matches the desc strings the member screen sets; any other value, null included,
            // shows no role prefix.
            String role = "owner".equals(member.getDesc()) ? "群主 " : "admin".equals(member.getDesc()) ? "管理员 " : "";
            name.setText(role + shown);
        }
    }
}
