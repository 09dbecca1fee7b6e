// Stand-in for the IM SDK and its cloud.
package com.netease.nimlib.sdk.uinfo.constant;

public enum GenderEnum {
    UNKNOWN, MALE, FEMALE;

    public Integer getValue() {
        return ordinal();
    }

    public static GenderEnum typeOfValue(int value) {
        return value == 1 ? MALE : value == 2 ? FEMALE : UNKNOWN;
    }
}
