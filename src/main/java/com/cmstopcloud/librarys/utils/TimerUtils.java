package com.cmstopcloud.librarys.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The "last refreshed" label of the lists.
 */
public class TimerUtils {

    /** "MM-dd HH:mm" of the time in milliseconds; empty for 0 (never refreshed). */
    public static String formatFreshDateTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
