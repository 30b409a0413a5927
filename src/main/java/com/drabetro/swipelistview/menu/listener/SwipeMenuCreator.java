package com.drabetro.swipelistview.menu.listener;

import com.drabetro.swipelistview.menu.bean.SwipeMenu;

/**
 * Fills a row's swipe menu.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
