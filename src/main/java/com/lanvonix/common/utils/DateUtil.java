package com.lanvonix.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates given as text.
 */
public class DateUtil {

    /** Whether a date ("yyyy-MM-dd", a time after it is ignored) is after now; false when unreadable. */
    public static boolean isFuture(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date).after(new Date());
        } catch (Exception e) {
            return false;
        }
    }

    /** The date re-written from one format into another; the text itself when it doesn't parse. */
    public static String translationBetweenTwoFormat(String date, String from, String to) {
        try {
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }
}
