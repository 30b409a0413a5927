package com.drabetro.swipelistview.menu.listener;

import com.drabetro.swipelistview.menu.bean.SwipeMenu;

/**
 * A tap on a swipe menu's button: the row's position in the data (without the header) and the
 * button's index.
 */
public interface OnMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
