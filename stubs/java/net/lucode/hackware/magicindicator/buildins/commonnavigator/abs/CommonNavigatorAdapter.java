/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served): the members the
 * app calls, working: a row of tab titles with a line under the selected one, following a ViewPager.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
