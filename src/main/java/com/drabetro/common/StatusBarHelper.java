package com.drabetro.common;

import android.app.Activity;
import android.content.Context;

import androidx.core.graphics.ColorUtils;

import cloud.app.common.utils.StatusBarUtils;

/**
 * Status bar colours of a screen, and its height.
 */
public class StatusBarHelper {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Colours the status bar (dark icons on a light colour); fitsSystemWindows keeps the page below it. */
    public static void setStatusBarColor(Activity activity, int color, boolean fitsSystemWindows) {
        StatusBarUtils.setColorAndMode(activity, color, ColorUtils.calculateLuminance(color) > 0.5, fitsSystemWindows);
    }
}
