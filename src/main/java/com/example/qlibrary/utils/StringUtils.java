/*
 * Null-tolerant string checks: emptiness, presence of a CJK ideograph in the range shown, and
 * digits only.
 */
package com.example.qlibrary.utils;

public final class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isContainChinese(String s) {
        // (?s) lets the dot cross line breaks, so an ideograph after a newline still counts.
        return s != null && s.matches("(?s).*[\u4e00-\u9fa5].*");
    }

    public static boolean isAllNumber(String s) {
        // The + rejects the empty string, and only ASCII 0 to 9 match.
        return s != null && s.matches("[0-9]+");
    }
}
