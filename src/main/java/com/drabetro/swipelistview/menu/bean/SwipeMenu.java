package com.drabetro.swipelistview.menu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons a row shows when swiped to the left.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
