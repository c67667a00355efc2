/*
 * Finds the upper-case initial for list grouping. getFirstLetter trims the text and takes its
 * first character. getLetter passes Latin letters through, and for common Hanzi looks up the
 * GB2312 code from gb2312Code in the sorted BOUNDARIES table. The result letter comes from LETTERS
 * at the same index.
 */
package com.vellarex.tzy_dk.utils;

import java.io.UnsupportedEncodingException;

/**
 * Pinyin initials of Chinese text, for grouping and sorting lists by letter.
 * <p>
 * The level-1 Hanzi of GB2312 (0xB0A1-0xD7F9, the 3755 common characters) are ordered by
 * pinyin, so the initial of such a character is found by comparing its GB2312 code with the
 * code of the first character of each initial: 啊 芭 擦 搭 蛾 发 噶 哈 击 喀 垃 妈 拿 哦 啪 期
 * 然 撒 塌 挖 昔 压 匝 (no syllable starts with i, u or v).
 */
public class PinyinUtils {

    /**
     * Must stay ascending and the same length as LETTERS, 23 entries each, because index i of one
     * pairs with index i of the other.
     */
    private static final int[] BOUNDARIES = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC,
            0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9,
            0xD4D1
    };
    private static final char[] LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L',
            'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y',
            'Z'
    };
    /**
     * Last level-1 character, 座.
     */
    private static final int LEVEL1_END = 0xD7F9;

    /**
     * The upper-case initial of the first character: a latin letter gives itself, a common Hanzi
     * its pinyin initial, e.g. "北京" gives "B" and "shanghai" gives "S"; anything else, and null
     * or empty text, gives "#".
     */
    public static String getFirstLetter(String text) {
        if (text == null) {
            return "#";
        }
        String trimmed = text.trim();
        if (trimmed.length() == 0) {
            return "#";
        }
        char letter = getLetter(trimmed.charAt(0));
        return letter == 0 ? "#" : String.valueOf(letter);
    }

    /**
     * The upper-case initial of one character, or 0 when it has none.
     */
    private static char getLetter(char c) {
        if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
            return Character.toUpperCase(c);
        }
        // Characters outside the CJK Unified Ideographs range never reach the encoder: digits,
        // symbols and punctuation give 0.
        if (c < 0x4E00 || c > 0x9FA5) {
            return 0;
        }
        int code = gb2312Code(c);
        // Codes past LEVEL1_END, and characters without a two-byte code (which give 0), fall
        // outside the table and give 0, so "#".
        if (code < BOUNDARIES[0] || code > LEVEL1_END) {
            return 0;
        }
        // Scanning from the top finds the largest boundary not above the code. For example, a code
        // equal to BOUNDARIES[1] returns LETTERS[1], 'B'. Because the check above guarantees code
        // >= BOUNDARIES[0], the loop always returns.
        for (int i = BOUNDARIES.length - 1; i >= 0; i--) {
            if (code >= BOUNDARIES[i]) {
                return LETTERS[i];
            }
        }
        return 0;
    }

    /**
     * The two-byte GB2312 code of a character as one number, or 0 when it has none.
     */
    private static int gb2312Code(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        // Only a two-byte encoding is a GB2312 Hanzi code; any other length gives 0.
        if (bytes.length != 2) {
            return 0;
        }
        // Bytes are signed in Java, so & 0xFF is needed. For example, the bytes 0xB0 and 0xA1 give
        // 0xB0A1.
        return ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
    }
}
