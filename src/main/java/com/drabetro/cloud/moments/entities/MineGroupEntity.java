/*
 * Holds one joined group's id, display name and thumbnail picture, as plain fields with a getter
 * and setter each; it is Serializable, so the object can be put into an Intent or Bundle.
 */
package com.drabetro.cloud.moments.entities;

import java.io.Serializable;

/**
 * A group the logged-in user has joined (HomeEntity.my_group).
 */
public class MineGroupEntity implements Serializable {

    private int group_id;
    private String name;
    private String thumb;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
