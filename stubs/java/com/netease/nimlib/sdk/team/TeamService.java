// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.impl.Call;
import com.netease.nimlib.sdk.impl.Call.Fail;
import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.msg.constant.SystemMessageStatus;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMemberType;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Teams of the logged-in account. Refusals: 803 no such team, 804 not a member (me or the target),
 * 802 not allowed (the owner rules; managers invite, remove, mute and edit; the update mode says who edits the name).
 */
public class TeamService {
    /** Creates a team owned by me with the given members (unknown accounts are reported back). */
    public InvocationFuture<CreateTeamResult> createTeam(final Map<TeamFieldEnum, Serializable> fields, final TeamTypeEnum type,
                                                         String postscript, final List<String> members) {
        // The postscript is ignored here, and each known account joins at once. In the SDK, the
        // postscript goes with the invitation to the added members.
        return Call.run(() -> {
            String me = Store.me();
            Team t = new Team(String.valueOf(6000000 + Store.nextId()), me);
            for (Map.Entry<TeamFieldEnum, Serializable> e : fields.entrySet()) t.set(e.getKey(), e.getValue());
            t.members().put(me, new TeamMember(t.getId(), me, TeamMemberType.Owner));
            List<String> failed = new ArrayList<>();
            for (String a : members) {
                if (!Store.users.containsKey(a)) failed.add(a);
                else if (!t.members().containsKey(a)) join(t, a);
            }
            Store.teams.put(t.getId(), t);
            changed(t, new ArrayList<>(t.members().values()));
            return new CreateTeamResult(t, failed);
        });
    }

    /** My teams. */
    public List<Team> queryTeamListBlock() {
        List<Team> list = new ArrayList<>();
        for (Team t : Store.teams.values()) if (t.isMyTeam()) list.add(t);
        return list;
    }

    /** One of my teams, or null. */
    public Team queryTeamBlock(String tid) {
        Team t = Store.teams.get(tid);
        return t != null && t.isMyTeam() ? t : null;
    }

    public InvocationFuture<Team> queryTeam(final String tid) {
        return Call.run(() -> {
            Team t = team(tid);
            self(t);
            return t;
        });
    }

    /** Any team by id, mine or not (to join it). */
    public InvocationFuture<Team> searchTeam(final String tid) {
        return Call.run(() -> team(tid));
    }

    public List<TeamMember> queryMemberListBlock(String tid) {
        Team t = queryTeamBlock(tid);
        return t == null ? new ArrayList<TeamMember>() : new ArrayList<>(t.members().values());
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(final String tid) {
        return Call.run(() -> {
            self(team(tid));
            return queryMemberListBlock(tid);
        });
    }

    /** A member of one of my teams, or null. */
    public TeamMember queryTeamMemberBlock(String tid, String account) {
        Team t = queryTeamBlock(tid);
        return t == null ? null : t.members().get(account);
    }

    public InvocationFuture<TeamMember> queryTeamMember(final String tid, final String account) {
        return Call.run(() -> {
            Team t = team(tid);
            self(t);
            return member(t, account);
        });
    }

    public InvocationFuture<Void> updateTeam(final String tid, final TeamFieldEnum field, final Serializable value) {
        return Call.run(() -> {
            Team t = team(tid);
            boolean info = field == TeamFieldEnum.Name || field == TeamFieldEnum.ICON || field == TeamFieldEnum.Introduce
                    || field == TeamFieldEnum.Announcement;
            if (info && t.getTeamUpdateMode() == TeamUpdateModeEnum.All) self(t);
            else manager(t);
            t.set(field, value);
            changed(t, null);
            return null;
        });
    }

    /** Adds members at once (the invite mode says who may); gives back the accounts that could not join (none). */
    public InvocationFuture<List<String>> addMembersEx(final String tid, final List<String> accounts, String postscript, String extension) {
        // The postscript and extension are ignored here. In the SDK, they travel with the
        // invitation.
        return Call.run(() -> {
            Team t = team(tid);
            if (t.getTeamInviteMode() == TeamInviteModeEnum.All) self(t);
            else manager(t);
            List<TeamMember> added = new ArrayList<>();
            for (String a : accounts) {
                Store.user(a);
                if (!t.members().containsKey(a)) added.add(join(t, a));
            }
            changed(t, added);
            return new ArrayList<String>();
        });
    }

    public InvocationFuture<Void> removeMember(final String tid, final String account) {
        return Call.run(() -> {
            Team t = team(tid);
            TeamMember me = manager(t);
            TeamMember m = member(t, account);
            if (m.getType() == TeamMemberType.Owner || m.getType() == TeamMemberType.Manager && me.getType() != TeamMemberType.Owner) {
                throw new Fail(802);
            }
            leave(t, m);
            return null;
        });
    }

    public InvocationFuture<List<TeamMember>> addManagers(final String tid, final List<String> accounts) {
        return setType(tid, accounts, TeamMemberType.Manager);
    }

    public InvocationFuture<List<TeamMember>> removeManagers(final String tid, final List<String> accounts) {
        return setType(tid, accounts, TeamMemberType.Normal);
    }

    /** Makes a member the owner; I become a normal member, or leave when quit. Gives back the changed members. */
    public InvocationFuture<List<TeamMember>> transferTeam(final String tid, final String account, final boolean quit) {
        return Call.run(() -> {
            Team t = team(tid);
            TeamMember me = owner(t);
            TeamMember to = member(t, account);
            if (to == me) throw new Fail(802);
            to.setType(TeamMemberType.Owner);
            me.setType(TeamMemberType.Normal);
            t.setCreator(account);
            List<TeamMember> changed = quit ? Collections.singletonList(to) : Arrays.asList(to, me);
            changed(t, changed);
            if (quit) leave(t, me);
            return changed;
        });
    }

    /** Leaves a team; the owner can't (802). */
    public InvocationFuture<Void> quitTeam(final String tid) {
        return Call.run(() -> {
            Team t = team(tid);
            TeamMember me = self(t);
            if (me.getType() == TeamMemberType.Owner) throw new Fail(802);
            leave(t, me);
            return null;
        });
    }

    public InvocationFuture<Void> dismissTeam(final String tid) {
        return Call.run(() -> {
            Team t = team(tid);
            owner(t);
            Store.teams.remove(tid);
            Store.teamRemoved.fire(t);
            return null;
        });
    }

    /** Which of this team's messages notify me. */
    public InvocationFuture<Void> muteTeam(final String tid, final TeamMessageNotifyTypeEnum type) {
        return Call.run(() -> {
            Team t = team(tid);
            self(t).setNotifyType(type);
            changed(t, null);
            return null;
        });
    }

    public InvocationFuture<Void> muteTeamMember(final String tid, final String account, final boolean mute) {
        return Call.run(() -> {
            Team t = team(tid);
            manager(t);
            TeamMember m = member(t, account);
            if (m.getType() == TeamMemberType.Owner) throw new Fail(802);
            m.setMute(mute);
            changed(t, Collections.singletonList(m));
            return null;
        });
    }

    /** My own nickname in the team, or (owner and managers) another member's. */
    public InvocationFuture<Void> updateMemberNick(final String tid, final String account, final String nick) {
        return Call.run(() -> {
            Team t = team(tid);
            if (!Store.isMe(account)) manager(t);
            TeamMember m = member(t, account);
            m.setTeamNick(nick);
            changed(t, Collections.singletonList(m));
            return null;
        });
    }

    /**
     * Asks to join: a free team takes me at once (the team is the result); for one that verifies, the owner and
     * managers get an application and the answer is 808; a private team refuses (802); 809 if I am in it already.
     */
    public InvocationFuture<Team> applyJoinTeam(final String tid, final String postscript) {
        return Call.run(() -> {
            String me = Store.me();
            Team t = team(tid);
            if (t.members().containsKey(me)) throw new Fail(809);
            if (t.getVerifyType() == VerifyTypeEnum.Private) throw new Fail(802);
            if (t.getVerifyType() == VerifyTypeEnum.Free) {
                changed(t, Collections.singletonList(join(t, me)));
                return t;
            }
            for (TeamMember m : t.members().values()) {
                if (m.getType() != TeamMemberType.Normal) {
                    Store.systemMessage(m.getAccount(), new SystemMessage(SystemMessageType.ApplyJoinTeam, me, tid, postscript, null));
                }
            }
            throw new Fail(808);
        });
    }

    /** Lets in an account that applied (404 when it did not). */
    public InvocationFuture<Void> passApply(final String tid, final String account) {
        return answer(tid, account, true);
    }

    /** Turns an application down (404 when there is none). */
    public InvocationFuture<Void> rejectApply(final String tid, final String account, String reason) {
        // The reason is ignored here, and the applicant gets no notice. In the SDK, the reason
        // goes to the applicant with the refusal.
        return answer(tid, account, false);
    }

    private static InvocationFuture<Void> answer(final String tid, final String account, final boolean pass) {
        return Call.run(() -> {
            Team t = team(tid);
            manager(t);
            boolean found = false;
            for (TeamMember m : t.members().values()) {
                for (SystemMessage s : Store.systemMessages(m.getAccount())) {
                    if (s.getType() == SystemMessageType.ApplyJoinTeam && tid.equals(s.getTargetId())
                            && account.equals(s.getFromAccount()) && s.getStatus() == SystemMessageStatus.init) {
                        s.setStatus(pass ? SystemMessageStatus.passed : SystemMessageStatus.declined);
                        found = true;
                    }
                }
            }
            if (!found) throw new Fail(404);
            if (pass && !t.members().containsKey(account)) changed(t, Collections.singletonList(join(t, account)));
            return null;
        });
    }

    private static InvocationFuture<List<TeamMember>> setType(final String tid, final List<String> accounts, final TeamMemberType type) {
        return Call.run(() -> {
            Team t = team(tid);
            owner(t);
            List<TeamMember> list = new ArrayList<>();
            for (String a : accounts) {
                TeamMember m = member(t, a);
                if (m.getType() == TeamMemberType.Owner) throw new Fail(802);
                m.setType(type);
                list.add(m);
            }
            changed(t, list);
            return list;
        });
    }

    private static TeamMember join(Team t, String account) {
        TeamMember m = new TeamMember(t.getId(), account, TeamMemberType.Normal);
        t.members().put(account, m);
        return m;
    }

    /** A member goes; I hear of it as my team removed, or as a member removed from my team. */
    private static void leave(Team t, TeamMember m) {
        t.members().remove(m.getAccount());
        if (Store.isMe(m.getAccount())) {
            Store.teamRemoved.fire(t);
        } else if (t.isMyTeam()) {
            Store.teamUpdated.fire(Collections.singletonList(t));
            Store.memberRemoved.fire(Collections.singletonList(m));
        }
    }

    /** Tells this device of a change to one of its teams. */
    public static void changed(Team t, List<TeamMember> members) {
        if (!t.isMyTeam()) return;
        Store.teamUpdated.fire(Collections.singletonList(t));
        if (members != null && !members.isEmpty()) Store.memberUpdated.fire(members);
    }

    private static Team team(String tid) {
        Team t = Store.teams.get(tid);
        if (t == null) throw new Fail(803);
        return t;
    }

    private static TeamMember self(Team t) {
        return member(t, Store.me());
    }

    private static TeamMember manager(Team t) {
        TeamMember m = self(t);
        if (m.getType() == TeamMemberType.Normal) throw new Fail(802);
        return m;
    }

    private static TeamMember owner(Team t) {
        TeamMember m = self(t);
        if (m.getType() != TeamMemberType.Owner) throw new Fail(802);
        return m;
    }

    private static TeamMember member(Team t, String account) {
        TeamMember m = t.members().get(account);
        if (m == null) throw new Fail(804);
        return m;
    }
}
