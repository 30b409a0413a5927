/*
 * Keeps a single settings helper bound to the application context, giving key-value storage
 * through XmlUtils.
 */
package com.drabetro.common;

import android.content.Context;

import com.cmstopcloud.librarys.utils.XmlUtils;

/**
 * The client half's name for the app's key-value settings (XmlUtils).
 */
public class SharedPreferencesHelper extends XmlUtils {

    private static SharedPreferencesHelper instance;

    private SharedPreferencesHelper(Context context) {
        super(context);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        // The application context is what gets kept, so an activity passed in is not held by the
        // static instance.
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SharedPreferencesHelper(app);
        }
        return instance;
    }
}
