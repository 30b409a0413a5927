package com.drabetro.cloud.base;

import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code: rounded rectangles (plain, bordered or with a colour gradient) and
 * gradient circles.
 */
public class ShapeUtils {

    public static GradientDrawable createRectangleGradientDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable createRectangleGradientDrawable(float radius, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /** A rounded rectangle with a border: the callers give the border colour first, then the fill. */
    /** A rectangle with the eight corner radii (top-left x, y, top-right x, y, ...). */
    public static GradientDrawable createRectangleGradientDrawable(float[] radii, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radii);
        drawable.setColor(color);
        return drawable;
    }

    public static GradientDrawable createRectangleGradientDrawableWithBorder(float radius, int strokeColor, int fillColor, float strokeWidth) {
        GradientDrawable drawable = createRectangleGradientDrawable(radius, fillColor);
        drawable.setStroke(Math.round(strokeWidth), strokeColor);
        return drawable;
    }

    public static GradientDrawable createRectangleGradientDrawableWithBorder(float radius, int strokeColor, int fillColor, int strokeWidth) {
        return createRectangleGradientDrawableWithBorder(radius, strokeColor, fillColor, (float) strokeWidth);
    }

    public static GradientDrawable createCircleGradientDrawable(int width, int height, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(width, height);
        return drawable;
    }
}
