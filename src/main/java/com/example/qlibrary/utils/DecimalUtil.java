package com.example.qlibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money amounts: two decimals, no grouping, so the text parses back as a number.
 */
public final class DecimalUtil {

    public static String hasTwo(double value) {
        // Through the decimal text, so a float widened to double (19.99f) still shows 19.99.
        return hasTwo(new BigDecimal(Double.toString(value)));
    }

    public static String hasTwo(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String multileNormal(String a, String b) {
        return new BigDecimal(a).multiply(new BigDecimal(b)).toPlainString();
    }
}
