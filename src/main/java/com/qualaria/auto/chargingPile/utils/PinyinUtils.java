package com.qualaria.auto.chargingPile.utils;

import java.nio.charset.Charset;

/**
 * Index letter of a city for the city list. Chinese characters are looked up by their GB2312
 * code: the level-1 characters (zones 16 to 55) are ordered by pinyin, so the first code of each
 * initial bounds its range.
 */
public class PinyinUtils {

    /** Zone*100+position of the first character of each initial, then the end of level 1. */
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** City-name characters the table misses (level 2) or files under another reading (重). */
    private static final String EXCEPTIONS = "重C衢Q亳B濮P漯L儋D泸L";

    /**
     * Upper-case first letter of a pinyin or Chinese text ("beijing" or "北京" give "B"); "#" when
     * there is none.
     */
    public static String getFirstLetterNew(String text) {
        if (text == null || text.trim().isEmpty()) {
            return "#";
        }
        char c = text.trim().charAt(0);
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return String.valueOf(Character.toUpperCase(c));
        }
        int at = EXCEPTIONS.indexOf(c);
        // Only even positions hold characters and odd ones hold their letters, so a match on a
        // letter is ignored.
        if (at >= 0 && at % 2 == 0) {
            return String.valueOf(EXCEPTIONS.charAt(at + 1));
        }
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        // Latin letters were handled above; digits, symbols and characters outside GB2312 do not
        // give two bytes and fall through to "#".
        if (bytes.length == 2) {
            // GB2312 bytes are 0xA0 plus zone and position: 北 is B1 B1, so 17*100+17 = 1717,
            // between 1637 and 1833, which gives B.
            int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
            // BOUNDS has one entry more than LETTERS, so BOUNDS[i + 1] stays in range; codes from
            // 5590 on (level 2) give "#".
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= BOUNDS[i] && code < BOUNDS[i + 1]) {
                    return String.valueOf(LETTERS.charAt(i));
                }
            }
        }
        return "#";
    }
}
