package com.cmstopcloud.librarys.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

/**
 * Small helpers on views.
 */
public class ViewUtil {

    /**
     * Makes the view answer touches up to extra px beyond each of its sides, through a touch
     * delegate on its parent. The area is measured once the parent has laid out; a view without a
     * parent is left as it is.
     */
    public static void setTouchDelegate(final View view, final int extra) {
        final View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.left -= extra;
                bounds.top -= extra;
                bounds.right += extra;
                bounds.bottom += extra;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }
}
