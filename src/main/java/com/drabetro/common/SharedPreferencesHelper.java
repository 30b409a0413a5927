package com.drabetro.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The client half's key-value settings, in one SharedPreferences file.
 */
public class SharedPreferencesHelper {

    private static SharedPreferencesHelper instance;
    private final Context context;
    private final SharedPreferences preferences;

    private SharedPreferencesHelper(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("shared_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new SharedPreferencesHelper(app);
        }
        return instance;
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
