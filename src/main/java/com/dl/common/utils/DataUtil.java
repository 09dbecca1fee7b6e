package com.dl.common.utils;

/** Masks personal data for display. */
public final class DataUtil {

    /** First character kept: 张三丰 → 张**. */
    public static String hideChineseName(String name) {
        return mask(name, 1, 0);
    }

    /** First and last four kept: 110101199001011234 → 1101**********1234. */
    public static String hideIdCard(String idNo) {
        return mask(idNo, 4, 4);
    }

    /** Five middle digits hidden: 13812345678 → 138*****678. */
    public static String hideMobilePhone5(String phone) {
        return mask(phone, 3, 3);
    }

    private static String mask(String s, int head, int tail) {
        if (s == null) return "";
        if (s.length() <= head + tail) return s;
        StringBuilder b = new StringBuilder(s.substring(0, head));
        for (int i = head; i < s.length() - tail; i++) b.append('*');
        return b.append(s.substring(s.length() - tail)).toString();
    }
}
