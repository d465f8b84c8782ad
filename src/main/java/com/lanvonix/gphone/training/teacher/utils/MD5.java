package com.lanvonix.gphone.training.teacher.utils;

import java.security.MessageDigest;

public class MD5 {

    /** The lower-case hex MD5 of the text's UTF-8 bytes; null gives null. */
    public static String toMd5(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return Util.toHex(md.digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            return null;
        }
    }
}
