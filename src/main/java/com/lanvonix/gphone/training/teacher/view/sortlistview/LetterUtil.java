package com.lanvonix.gphone.training.teacher.view.sortlistview;

import java.nio.charset.Charset;

/**
 * Index letters for names. A common Chinese character's first pinyin letter comes from its
 * GB2312 code: level-1 characters are stored in pinyin order, so each letter owns one code range.
 */
public class LetterUtil {

    private static final int[] RANGE_STARTS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] RANGE_LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * The pinyin beginnings of a Chinese character (its first letter, lower case), or null when
     * the character is not a level-1 GB2312 character.
     */
    public static String[] getFirstPinyin(char c) {
        byte[] bytes = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (bytes.length != 2) {
            return null;
        }
        int code = ((bytes[0] & 0xFF) - 0xA0) * 100 + ((bytes[1] & 0xFF) - 0xA0);
        for (int i = 0; i < RANGE_LETTERS.length; i++) {
            if (code >= RANGE_STARTS[i] && code < RANGE_STARTS[i + 1]) {
                return new String[]{String.valueOf(RANGE_LETTERS[i])};
            }
        }
        return null;
    }
}
