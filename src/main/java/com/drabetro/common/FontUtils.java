package com.drabetro.common;

import android.content.Context;

/**
 * The font scale the user chose; 1.0 until one is chosen.
 */
public class FontUtils {

    private static final String KEY = "font_size_scale";

    public static float getFontSize(Context context) {
        return Float.parseFloat(SharedPreferencesHelper.getInstance(context).getKeyStringValue(KEY, "1.0"));
    }

    public static void setFontSize(Context context, float scale) {
        SharedPreferencesHelper.getInstance(context).saveKey(KEY, String.valueOf(scale));
    }
}
