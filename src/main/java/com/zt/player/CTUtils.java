package com.zt.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.shared.core.utils.StatusBarUtils2;

public class CTUtils {

    /** The activity a view's context belongs to, or null. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Shows the icon text in the given colour. */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes, int colorRes) {
        textView.setText(iconRes);
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }

    /** The height of the system status bar, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils2.getStatusBarHeight(context);
    }

    /** A time in ms as mm:ss, or h:mm:ss from an hour on. */
    public static String stringForTime(int timeMs) {
        int seconds = Math.max(0, timeMs) / 1000;
        int hours = seconds / 3600;
        return hours > 0 ? String.format("%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
