/*
 * Stand-in for ViewPagerIndicator's IconPagerAdapter (library not served): a pager adapter with an
 * icon per page.
 */
package com.viewpagerindicator;

public interface IconPagerAdapter {

    int getIconResId(int index);

    int getCount();
}
