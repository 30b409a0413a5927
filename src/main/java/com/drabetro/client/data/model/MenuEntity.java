package com.drabetro.client.data.model;

import java.io.Serializable;

/**
 * A menu of the client half: its id (for a category list "classify"), its name, and the category
 * id of the list it shows.
 */
public class MenuEntity implements Serializable {

    public String menuId;
    public String name;
    public String cid;

    public MenuEntity(String menuId, String name) {
        this.menuId = menuId;
        this.name = name;
    }
}
