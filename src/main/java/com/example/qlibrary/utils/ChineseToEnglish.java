package com.example.qlibrary.utils;

import java.nio.charset.Charset;

/**
 * First pinyin letter of a Chinese character, found from its GB2312 position: the level-1
 * characters are ordered by pinyin, so each letter starts at a known position.
 */
public final class ChineseToEnglish {
    private static final int[] STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final Charset GB2312 = Charset.forName("GB2312");

    /** Code of the upper-case first pinyin letter of c, or c's own code when it has none. */
    public static int getCnAscii(char c) {
        if (c < 0x80) return c;
        byte[] b = String.valueOf(c).getBytes(GB2312);
        if (b.length != 2) return c;
        int pos = ((b[0] & 0xff) - 160) * 100 + (b[1] & 0xff) - 160;
        for (int i = 0; i < LETTERS.length(); i++) {
            if (pos >= STARTS[i] && pos < STARTS[i + 1]) return LETTERS.charAt(i);
        }
        return c;
    }
}
