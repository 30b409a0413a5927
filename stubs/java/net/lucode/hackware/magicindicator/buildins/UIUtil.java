/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): the members the
 * app calls, working: a row of tab titles with a line under the selected one, following a ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {

    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
