/*
 * Wraps the personal page answer in one level: the outer object holds a Menu, which holds the
 * services block.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The member's personal page; its menu holds the services block.
 */
public class PersonalEntity implements Serializable {
    private Menu menu;

    public Menu getMenu() {
        return menu;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    /**
     * Serializable so the whole page, down to the services block, is serialized together; a block
     * missing from the answer leaves service null.
     */
    public static class Menu implements Serializable {
        private PersonalServiceEntity service;

        public PersonalServiceEntity getService() {
            return service;
        }

        public void setService(PersonalServiceEntity service) {
            this.service = service;
        }
    }
}
