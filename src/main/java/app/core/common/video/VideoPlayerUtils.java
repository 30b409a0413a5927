package app.core.common.video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Helpers for the shared video views that move between list pages.
 */
public class VideoPlayerUtils {

    /**
     * Takes the view out of its parent, so it can be added to another page; a view without a
     * parent is left as it is.
     */
    public static void removeFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
