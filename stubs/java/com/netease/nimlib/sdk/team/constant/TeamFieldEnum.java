// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.team.constant;

public enum TeamFieldEnum {
    Name, ICON, Introduce, Announcement, Extension, VerifyType, InviteMode, TeamUpdateMode
}
