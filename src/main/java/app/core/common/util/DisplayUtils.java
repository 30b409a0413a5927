package app.core.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    /**
     * The width of the screen in pixels, as the app's resources see it.
     */
    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    /**
     * The height of the screen in pixels, as the app's resources see it.
     */
    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    private static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
