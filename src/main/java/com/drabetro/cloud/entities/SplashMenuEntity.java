package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The start data's menu list on its own, as the home screens read it. The list is kept as given,
 * not copied, so it may be null.
 */
public class SplashMenuEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<MenuEntity> menu;

    public SplashMenuEntity() {
        super();
    }

    public SplashMenuEntity(List<MenuEntity> menu) {
        this.menu = menu;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public void setMenu(List<MenuEntity> menu) {
        this.menu = menu;
    }

}
