package com.drabetro.common;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs only when the caller's log switch is on.
     */
    public static void d(String tag, String msg, boolean isLogEnable) {
        if (isLogEnable) {
            d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
