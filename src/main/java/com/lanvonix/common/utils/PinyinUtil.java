package com.lanvonix.common.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese text (lower case, without tones), through ICU's Han-Latin transliteration.
 */
public class PinyinUtil {

    private static String syllables(String text) {
        return Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower").transliterate(text);
    }

    /** The whole pinyin, e.g. "张三" gives "zhangsan". */
    public static String getPingYin(String text) {
        return syllables(text).replace(" ", "");
    }

    /** The first letter of the pinyin, e.g. "张三" gives "z"; "" for no letter. */
    public static String getFirstSpell(String text) {
        String spells = getFirstSpells(text);
        return spells.isEmpty() ? "" : spells.substring(0, 1);
    }

    /** The first letter of each syllable, e.g. "张三" gives "zs". */
    public static String getFirstSpells(String text) {
        StringBuilder spells = new StringBuilder();
        for (String syllable : syllables(text).split(" +")) {
            if (!syllable.isEmpty()) {
                spells.append(syllable.charAt(0));
            }
        }
        return spells.toString();
    }
}
