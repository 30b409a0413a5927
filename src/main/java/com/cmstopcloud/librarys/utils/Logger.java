package com.cmstopcloud.librarys.utils;

import android.util.Log;

/**
 * The app's log under one tag.
 */
public class Logger {
    private static final String TAG = "cloud";

    public static void i(String message) {
        Log.i(TAG, message);
    }
}
