package com.drabetro.client.tiktok;

import android.view.View;
import android.view.ViewGroup;

/** Player view helpers. */
public class Utils {

    /** Takes the view out of the layout that holds it, if any. */
    public static void removeViewFormParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
