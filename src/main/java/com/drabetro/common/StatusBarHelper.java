package com.drabetro.common;

import android.app.Activity;
import android.content.Context;

import androidx.core.graphics.ColorUtils;

import app.shared.core.utils.StatusBarUtils2;

import cloud.app.common.utils.StatusBarUtils;

/**
 * Status bar colours of a screen, and its height.
 */
public class StatusBarHelper {

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils2.getStatusBarHeight(context);
    }

    /** Colours the status bar (dark icons on a light colour); fitsSystemWindows keeps the page below it. */
    public static void setStatusBarColor(Activity activity, int color, boolean fitsSystemWindows) {
        StatusBarUtils.setColorAndMode(activity, color, ColorUtils.calculateLuminance(color) > 0.5, fitsSystemWindows);
    }
}
