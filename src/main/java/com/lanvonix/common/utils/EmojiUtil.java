package com.lanvonix.common.utils;

import android.text.InputFilter;

import com.lanvonix.yxtrain_android.utils.EmojiFilter;

/**
 * Input filters that keep emoji out of a text field.
 */
public class EmojiUtil {

    public static InputFilter[] emojiInputFilter() {
        return new InputFilter[]{new EmojiFilter()};
    }
}
