package com.drabetro.common;

/** Counts as the lists show them. */
public class Common {

    /** Below ten thousand the number itself, else in 万 with one decimal (12345 -> "1.2万"). */
    public static String friendlyPv(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.ROOT, "%.1f万", count / 10000f);
    }
}
