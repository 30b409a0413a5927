package com.drabetro.client.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;

/** Gives views a rounded, filled and outlined background drawn in code. */
public class ViewUtils {

    /** Colours given as "#RRGGBB" strings. */
    public static void setBackground(Context context, View view, int strokeWidth, String strokeColor, String solidColor, int radius) {
        apply(view, strokeWidth, Color.parseColor(strokeColor), Color.parseColor(solidColor), radius, GradientDrawable.RECTANGLE);
    }

    /** Colours given as colour resources. */
    public static void setBackground(Context context, View view, int strokeWidth, int strokeColorRes, int solidColorRes, int radius) {
        setBackground(context, view, strokeWidth, strokeColorRes, solidColorRes, radius, GradientDrawable.RECTANGLE);
    }

    /** Colours given as colour resources, with the GradientDrawable shape. */
    public static void setBackground(Context context, View view, int strokeWidth, int strokeColorRes, int solidColorRes, int radius, int shape) {
        apply(view, strokeWidth, ContextCompat.getColor(context, strokeColorRes), ContextCompat.getColor(context, solidColorRes), radius, shape);
    }

    private static void apply(View view, int strokeWidth, int strokeColor, int solidColor, int radius, int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setColor(solidColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadius(radius);
        view.setBackground(drawable);
    }

    /** A list card's background: white with rounded corners. */
    public static void setNewsItemCardStyleBackground(Context context, View view) {
        apply(view, 0, Color.WHITE, Color.WHITE, 12, GradientDrawable.RECTANGLE);
    }
}
