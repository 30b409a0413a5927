/*
 * Reads and writes typed values in the private SharedPreferences file "config" through one
 * instance built on the application context. Each getter returns the given default when the key is
 * absent. Each save or remove goes through apply, so reads see the new value at once while the
 * disk write runs in the background.
 */
package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings, in one SharedPreferences file.
 */
public class XmlUtils {

    private static final String NAME = "config";
    private static XmlUtils instance;
    protected final Context context;
    private final SharedPreferences preferences;

    /**
     * Subclasses can call this, but getInstance only ever creates the base class.
     */
    protected XmlUtils(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized XmlUtils getInstance(Context context) {
        // Holding the application context keeps the singleton from keeping an activity alive.
        Context app = context.getApplicationContext();
        // The instance is rebuilt when a different application context arrives, so the cached
        // preferences belong to the current one.
        if (instance == null || instance.context != app) {
            instance = new XmlUtils(app);
        }
        return instance;
    }

    public String getKeyStringValue(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getKeyBooleanValue(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * A key saved with another type makes this throw ClassCastException, as with every typed
     * getter here.
     */
    public int getKeyIntValue(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getKeyLongValue(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    /**
     * apply returns before the disk write, and a read right after already sees the value.
     */
    public void saveKey(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveKey(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveKey(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void saveKey(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    /**
     * Removing a key that is absent changes nothing.
     */
    public void removeKey(String key) {
        preferences.edit().remove(key).apply();
    }
}
