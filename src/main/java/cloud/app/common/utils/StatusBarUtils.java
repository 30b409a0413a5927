package cloud.app.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.shared.core.utils.StatusBarUtils2;

public class StatusBarUtils {

    /**
     * The height of the system status bar in pixels, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils2.getStatusBarHeight(context);
    }

    /** Colours the status bar, with dark icons when darkText is true. */
    public static void setColor(Activity activity, int color, boolean darkText) {
        setColorAndMode(activity, color, darkText, true);
    }

    /**
     * Colours the status bar; with fitsSystemWindows false the page is laid out under it (the
     * home pages whose channel bar draws its own top).
     */
    public static void setColorAndMode(Activity activity, int color, boolean darkText, boolean fitsSystemWindows) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        int flags = darkText ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0;
        if (!fitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
