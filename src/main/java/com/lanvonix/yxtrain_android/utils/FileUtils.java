package com.lanvonix.yxtrain_android.utils;

import java.util.Locale;

/**
 * File sizes as text.
 */
public class FileUtils {

    /** Bytes as "x.x KB", "x.x MB" or "x.x GB" (1024 based). */
    public static String convertFileSize(long size) {
        if (size >= 1L << 30) {
            return String.format(Locale.CHINA, "%.1f GB", size / (float) (1L << 30));
        }
        if (size >= 1L << 20) {
            return String.format(Locale.CHINA, "%.1f MB", size / (float) (1L << 20));
        }
        return String.format(Locale.CHINA, "%.1f KB", size / 1024f);
    }
}
