// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.team.constant;

/** Which of a team's messages notify me: all, only managers', none. */
public enum TeamMessageNotifyTypeEnum {
    All, Manager, Mute
}
