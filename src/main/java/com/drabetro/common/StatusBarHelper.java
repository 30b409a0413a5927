package com.drabetro.common;

import android.app.Activity;

import androidx.core.graphics.ColorUtils;

import cloud.app.common.utils.StatusBarUtils;

/**
 * Status bar colours of a screen.
 */
public class StatusBarHelper {

    /** Colours the status bar (dark icons on a light colour); fitsSystemWindows keeps the page below it. */
    public static void setStatusBarColor(Activity activity, int color, boolean fitsSystemWindows) {
        StatusBarUtils.setColorAndMode(activity, color, ColorUtils.calculateLuminance(color) > 0.5, fitsSystemWindows);
    }
}
