/*
 * Holds the tile items of a team member grid and routes a tile tap by its tag. Invite and remove
 * tiles go to the callbacks given at construction, and a member tile goes to the event listener.
 * The holders call onTileClick from their click listeners.
 */
package im.weimo.app.team.adapter;

import android.content.Context;

import im.weimo.app.common.adapter.TAdapter;
import im.weimo.app.common.adapter.TAdapterDelegate;
import im.weimo.app.team.viewholder.TeamMemberHolder;

import java.util.List;

/**
 * The member tiles of a team: the invite tile, the remove tile and one tile per member.
 */
public class TeamMemberAdapter extends TAdapter<TeamMemberAdapter.TeamMemberItem> {
    private final AddMemberCallback addMemberCallback;
    private final RemoveMemberCallback removeMemberCallback;
    /**
     * Set after construction and may stay null, in which case member taps do nothing.
     */
    private TeamMemberHolder.TeamMemberHolderEventListener eventListener;

    /**
     * ADD and DELETE are the invite and remove tiles; NORMAL is a member.
     */
    public enum TeamMemberItemTag {
        ADD, DELETE, NORMAL
    }

    public interface AddMemberCallback {
        void onAddMember();
    }

    public interface RemoveMemberCallback {
        void onRemoveMember();
    }

    /**
     * One tile's data, fixed at creation; tid and account matter only for NORMAL tiles.
     */
    public static class TeamMemberItem {
        private final TeamMemberItemTag tag;
        private final String tid;
        private final String account;
        private final String desc;

        /** desc: "owner", "admin" or null. */
        public TeamMemberItem(TeamMemberItemTag tag, String tid, String account, String desc) {
            this.tag = tag;
            this.tid = tid;
            this.account = account;
            this.desc = desc;
        }

        public TeamMemberItemTag getTag() {
            return tag;
        }

        public String getTid() {
            return tid;
        }

        public String getAccount() {
            return account;
        }

        public String getDesc() {
            return desc;
        }
    }

    public TeamMemberAdapter(Context context, List<TeamMemberItem> items, TAdapterDelegate delegate,
                             AddMemberCallback addMemberCallback, RemoveMemberCallback removeMemberCallback) {
        super(context, items, delegate);
        this.addMemberCallback = addMemberCallback;
        this.removeMemberCallback = removeMemberCallback;
    }

    public void setEventListener(TeamMemberHolder.TeamMemberHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /** A tapped tile: invite, remove, or the member's head. */
    public void onTileClick(TeamMemberItem item) {
        // An ADD or DELETE tile needs the matching callback passed to the constructor, since it is
        // called without a null check.
        if (item.tag == TeamMemberItemTag.ADD) {
            addMemberCallback.onAddMember();
        } else if (item.tag == TeamMemberItemTag.DELETE) {
            removeMemberCallback.onRemoveMember();
        } else if (eventListener != null) {
            eventListener.onHeadImageViewClick(item.account);
        }
    }
}
