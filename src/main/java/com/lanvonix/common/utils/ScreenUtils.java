package com.lanvonix.common.utils;

import android.content.Context;

/**
 * Screen sizes in pixels.
 */
public class ScreenUtils {

    public static int dpToPxInt(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1dp at density 1.5 gives 2, and
        // 3dp at 2.75 (8.25) gives 8.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
