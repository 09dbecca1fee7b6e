// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name, AVATAR, SIGNATURE, GENDER, BIRTHDAY, EXTEND
}
