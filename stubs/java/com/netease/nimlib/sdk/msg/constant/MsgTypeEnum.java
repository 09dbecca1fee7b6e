// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    undef, text, image, custom
}
