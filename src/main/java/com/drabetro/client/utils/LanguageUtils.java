package com.drabetro.client.utils;

import android.content.Context;

/** The language the app is shown in. */
public class LanguageUtils {

    /** True when the app is shown in Uyghur. */
    public static boolean isUg(Context context) {
        return "ug".equals(context.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
