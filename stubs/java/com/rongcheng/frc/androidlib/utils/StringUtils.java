// Replacement for StringUtils of the unserved utility library com.rongcheng.frc.androidlib,
// written for this project from its callers.
package com.rongcheng.frc.androidlib.utils;

public class StringUtils {

    /** True for null and for the empty string. */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
