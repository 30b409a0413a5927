package com.drabetro.cloud.base;

import android.content.Context;
import android.graphics.Color;

import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The look the start data chooses for the app: its home template and CDN.
 */
public class TemplateManager {

    private static SplashStartEntity.Config config(Context context) {
        SplashStartEntity start = AppData.getInstance().getSplashStartEntity(context);
        return start == null ? null : start.getConfig();
    }

    /** The home template number of the start data; 0 (the sliding home) without one. */
    public static int getTemplates(Context context) {
        SplashStartEntity.Config config = config(context);
        return config == null ? 0 : config.getTemplate();
    }

    /** The home's navigation type: the template number, which the detail pages' layouts follow. */
    public static int getNavType(Context context) {
        return getTemplates(context);
    }

    /** The CDN address of the start data, or null. */
    public static String getCdnUrl(Context context) {
        SplashStartEntity.Config config = config(context);
        return config == null ? null : config.getCdn();
    }

    /**
     * The kits (the start data's apps list) that the grid home shows after its menus; a new list,
     * empty without start data.
     */
    public static List<MenuEntity> getKitConfiguration(Context context) {
        List<MenuEntity> apps = AppData.getInstance().getStartAppsEntity(context);
        return apps == null ? new ArrayList<MenuEntity>() : new ArrayList<MenuEntity>(apps);
    }

    /**
     * The theme gradient, start to end: the theme colour lightened by a third towards white, then
     * the theme colour itself (index 1, which callers also use as the plain accent).
     */
    public static int[] getGradientThemeColor(Context context) {
        int theme = ActivityUtils.getThemeColor(context);
        int start = Color.argb(Color.alpha(theme),
                lighten(Color.red(theme)), lighten(Color.green(theme)), lighten(Color.blue(theme)));
        return new int[]{start, theme};
    }

    private static int lighten(int channel) {
        return channel + (255 - channel) / 3;
    }

    /** The app's own colour for bars and accents: the theme colour. */
    public static int getCustomColor(Context context) {
        return ActivityUtils.getThemeColor(context);
    }
}
