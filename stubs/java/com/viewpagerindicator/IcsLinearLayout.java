/*
 * Stand-in for ViewPagerIndicator's IcsLinearLayout (library not served): the horizontal row that
 * holds the tabs, styled by the given theme attribute.
 */
package com.viewpagerindicator;

import android.content.Context;
import android.widget.LinearLayout;

class IcsLinearLayout extends LinearLayout {

    IcsLinearLayout(Context context, int themeAttr) {
        super(context, null, themeAttr);
    }
}
