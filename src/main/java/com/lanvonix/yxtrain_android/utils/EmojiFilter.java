/*
 * Removes emoji code points from typed input and leaves the other characters in place.
 */
package com.lanvonix.yxtrain_android.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (and other symbols outside the basic plane or in the symbol blocks) from typed text.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        boolean dropped = false;
        // Steps by code point rather than by char, so a surrogate pair is read as one value above
        // 0xFFFF and both of its halves are dropped together.
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            i += Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                dropped = true;
            } else {
                kept.appendCodePoint(codePoint);
            }
        }
        // Returning null makes the framework accept the input unchanged; rebuilt text is returned
        // only when something was removed.
        return dropped ? kept : null;
    }

    private static boolean isEmoji(int codePoint) {
        return codePoint > 0xFFFF || (codePoint >= 0x2600 && codePoint <= 0x27BF) || codePoint == 0xFE0F;
    }
}
