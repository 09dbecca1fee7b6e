// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.impl.Store;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamUpdateModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/** A team as the cloud keeps it, with its members in the order they joined. */
public class Team {
    private final String id;
    /**
     * The SDK's Team keeps no member map; there, members are read through TeamService queries.
     */
    private final Map<String, TeamMember> members = new LinkedHashMap<>();
    private String creator;
    private String name = "";
    private String icon;
    private String introduce = "";
    private String announcement = "";
    private String extension;
    private boolean allMute;
    private VerifyTypeEnum verifyType = VerifyTypeEnum.Apply;
    private TeamInviteModeEnum inviteMode = TeamInviteModeEnum.Manager;
    private TeamUpdateModeEnum updateMode = TeamUpdateModeEnum.Manager;

    public Team(String id, String creator) {
        this.id = id;
        this.creator = creator;
    }

    /**
     * Writes the field straight into this object; in the SDK, Team is an interface with getters
     * only, and its fields change through TeamService.updateTeam.
     */
    public void set(TeamFieldEnum field, Serializable value) {
        switch (field) {
            case Name: name = String.valueOf(value); break;
            case ICON: icon = (String) value; break;
            case Introduce: introduce = String.valueOf(value); break;
            case Announcement: announcement = String.valueOf(value); break;
            case Extension: extension = (String) value; break;
            case VerifyType: verifyType = (VerifyTypeEnum) value; break;
            case InviteMode: inviteMode = (TeamInviteModeEnum) value; break;
            case TeamUpdateMode: updateMode = (TeamUpdateModeEnum) value; break;
        }
    }

    /** The members by account. */
    public Map<String, TeamMember> members() {
        return members;
    }

    public String getId() {
        return id;
    }

    /** The owner. */
    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getAnnouncement() {
        return announcement;
    }

    /** The app's JSON, e.g. {"teamProtect":true}; null when never set. */
    public String getExtension() {
        return extension;
    }

    public int getMemberCount() {
        return members.size();
    }

    /** Set by the app's server: only the owner and managers may send. */
    public boolean isAllMute() {
        return allMute;
    }

    public void setAllMute(boolean allMute) {
        this.allMute = allMute;
    }

    public VerifyTypeEnum getVerifyType() {
        return verifyType;
    }

    public TeamInviteModeEnum getTeamInviteMode() {
        return inviteMode;
    }

    public TeamUpdateModeEnum getTeamUpdateMode() {
        return updateMode;
    }

    /** The logged-in member's choice of which messages notify. */
    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        TeamMember m = members.get(Store.account);
        return m == null ? TeamMessageNotifyTypeEnum.All : m.getNotifyType();
    }

    public boolean isMyTeam() {
        return members.containsKey(Store.account);
    }
}
