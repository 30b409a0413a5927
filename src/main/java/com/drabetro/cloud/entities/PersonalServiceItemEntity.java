package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * One service of the personal page: its name.
 */
public class PersonalServiceItemEntity implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
