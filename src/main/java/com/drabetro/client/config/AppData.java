package com.drabetro.client.config;

import android.content.Context;

import com.drabetro.common.SharedPreferencesHelper;

/**
 * Client-half appearance settings that the start data gives.
 */
public class AppData {

    /** The theme colour as "#RRGGBB"; the app's red until the start data gives another. */
    public static String getThemeColor(Context context) {
        return SharedPreferencesHelper.getInstance(context).getKeyStringValue("theme_color", "#D81E06");
    }

    /** The picture shown while a page loads, from the start data; empty for the app's own. */
    public static String getPageLoadingIcon(Context context) {
        return SharedPreferencesHelper.getInstance(context).getKeyStringValue("page_loading_icon", "");
    }
}
