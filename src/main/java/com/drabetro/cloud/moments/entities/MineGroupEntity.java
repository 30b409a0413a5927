package com.drabetro.cloud.moments.entities;

import java.io.Serializable;

/**
 * A group the logged-in user has joined (HomeEntity.my_group).
 */
public class MineGroupEntity implements Serializable {

    private int group_id;

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }
}
