package app.shared.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

public class StatusBarUtils2 {

    private static final int LAYOUT_BEHIND_STATUS_BAR =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    /**
     * Colours the status bar of the activity that the context belongs to, with dark icons when
     * darkText is true. A fully transparent colour lays the content out behind the status bar.
     * A context without an activity has no status bar to colour, so nothing happens.
     */
    public static void setStatusBar(Context context, int color, boolean darkText) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        setStatusBar(activity, color, darkText, Color.alpha(color) != 0);
    }

    /**
     * Colours the status bar, with dark icons when darkText is true. When fitsSystemWindows is
     * false the content is laid out behind the status bar (immersive header).
     */
    public static void setStatusBar(Activity activity, int color, boolean darkText, boolean fitsSystemWindows) {
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);

        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        if (fitsSystemWindows) {
            flags &= ~LAYOUT_BEHIND_STATUS_BAR;
        } else {
            flags |= LAYOUT_BEHIND_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * The height of the system status bar in pixels, 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        return getAndroidDimen(context.getResources(), "status_bar_height");
    }

    /**
     * The height of the navigation bar at the bottom of the screen in pixels, 0 when the activity
     * has none (hardware keys, gesture-free devices).
     */
    public static int getNavigationBarHeight(Activity activity) {
        Window window = activity.getWindow();
        if (window != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            if (insets != null) {
                // The window is attached: its insets tell what the navigation bar really covers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return insets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars()).bottom;
                }
                return insets.getStableInsetBottom();
            }
        }
        Resources resources = activity.getResources();
        int showId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (showId > 0 && !resources.getBoolean(showId)) {
            return 0;
        }
        return getAndroidDimen(resources, "navigation_bar_height");
    }

    /**
     * False when the activity's window is full screen, so no status bar is shown over it.
     */
    public static boolean hasStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (window == null) {
            return false;
        }
        int windowFlags = window.getAttributes().flags;
        if ((windowFlags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            return false;
        }
        return (window.getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0;
    }

    private static int getAndroidDimen(Resources resources, String name) {
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
