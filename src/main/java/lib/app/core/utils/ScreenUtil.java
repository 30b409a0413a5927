/*
 * Returns the screen width in pixels from the context's display metrics.
 */
package lib.app.core.utils;

import android.content.Context;

/**
 * Screen sizes.
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
