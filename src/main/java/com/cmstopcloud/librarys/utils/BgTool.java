package com.cmstopcloud.librarys.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Text icons: an icon is a string resource shown as the text of a TextView, in a colour. Callers
 * give the colour as a colour resource id, except the four-argument setTextColorAndIcon, which
 * also takes colour values (Color.BLACK, a theme colour).
 */
public class BgTool {

    /**
     * The typeface of text icons (iconFont true) or of plain text. The app ships no icon font, so
     * both are the default typeface and an icon shows its string as it is.
     */
    public static Typeface getTypeFace(Context context, boolean iconFont) {
        return Typeface.DEFAULT;
    }

    /** Shows the icon; the view keeps its text colour. */
    public static void setTextBgIcon(Context context, TextView textView, int iconRes) {
        showIcon(context, textView, iconRes, true);
    }

    /** Shows the icon in the colour resource. */
    public static void setTextBgIcon(Context context, TextView textView, int iconRes, int colorRes) {
        showIcon(context, textView, iconRes, true);
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    /** Shows the icon; the view keeps its text colour. */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes) {
        showIcon(context, textView, iconRes, true);
    }

    /** Shows the icon in the colour, given as a colour value or as a colour resource id. */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes, int color) {
        showIcon(context, textView, iconRes, true);
        textView.setTextColor(toColor(context, color));
    }

    /** Shows the icon in the colour resource, in the icon or plain typeface. */
    public static void setTextColorAndIcon(Context context, TextView textView, int iconRes, int colorRes, boolean iconFont) {
        showIcon(context, textView, iconRes, iconFont);
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    /** Shows the icon text (an icon string already read) in the colour resource. */
    public static void setTextColorAndIcon(Context context, TextView textView, int colorRes, String iconText, boolean iconFont) {
        textView.setTypeface(getTypeFace(context, iconFont));
        textView.setText(iconText);
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    /**
     * Shows the icon of the weather code (the string array weather_icons, by code; an unknown code
     * shows the first) in the colour resource.
     */
    public static void setWeatherIcon(Context context, TextView textView, int colorRes, int code) {
        String[] icons = context.getResources().getStringArray(com.wondertek.cj_yun.R.array.weather_icons);
        textView.setTypeface(getTypeFace(context, true));
        textView.setText(icons[code >= 0 && code < icons.length ? code : 0]);
        textView.setTextColor(context.getResources().getColor(colorRes));
    }

    private static void showIcon(Context context, TextView textView, int iconRes, boolean iconFont) {
        textView.setTypeface(getTypeFace(context, iconFont));
        textView.setText(iconRes);
    }

    /**
     * A value that names a colour resource is read from it; any other value (Color.BLACK is
     * 0xFF000000, which names no resource) is the colour itself.
     */
    private static int toColor(Context context, int color) {
        Resources resources = context.getResources();
        try {
            if ("color".equals(resources.getResourceTypeName(color))) {
                return resources.getColor(color);
            }
        } catch (Resources.NotFoundException e) {
            // Not a resource id: a colour value.
        }
        return color;
    }
}
