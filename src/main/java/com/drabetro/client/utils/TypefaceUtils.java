/*
 * Loads font files from the app's assets by path and caches each Typeface, so later requests
 * return the same object. The named getters pass fixed asset paths to get, which does the loading
 * while holding a lock on the cache.
 */
package com.drabetro.client.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

/*
 * 字体辅助类
 */
public class TypefaceUtils {
    private static final String TAG = "TypefaceUtils";
    /**
     * Keyed by asset path. Only successful loads are stored, so a path that failed is tried again
     * on the next call.
     */
    private static final SimpleArrayMap<String, Typeface> TYPEFACE_CACHE = new SimpleArrayMap<>();

    // 思源宋体 常规
    public static Typeface getNormalTypeface(Context context) {
        return get(context, "fonts/siyuansong_cn_regular.otf");
    }

    // 思源宋体 中等
    public static Typeface getMediumTypeface(Context context) {
        return get(context, "fonts/siyuansong_cn_medium.otf");
    }

    // 思源宋体 粗体
    public static Typeface getBoldTypeface(Context context) {
        return get(context, "fonts/siyuansong_cn_bold.otf");
    }

    // bebas 体， 数字
    public static Typeface getBebasTypeface(Context context) {
        return get(context, "fonts/bebas.TTF");
    }

    /**
     * The whole check-and-load runs inside the lock, so two threads asking for the same path load
     * it only once. On failure the error is logged and null is returned, so callers must handle a
     * null Typeface.
     */
    public static Typeface get(Context c, String assetPath) {
        synchronized (TYPEFACE_CACHE) {
            if (!TYPEFACE_CACHE.containsKey(assetPath)) {
                try {
                    TYPEFACE_CACHE.put(
                            assetPath,
                            Typeface.createFromAsset(c.getAssets(), assetPath)
                    );
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + assetPath
                            + "' because " + e.getMessage());
                    return null;
                }
            }
            return TYPEFACE_CACHE.get(assetPath);
        }
    }
}
