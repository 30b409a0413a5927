/*
 * Holds who wrote a live line: a name and an avatar string, each with a getter and setter.
 * LiveComment extends it to add the comment itself.
 */
package com.drabetro.cloud.live.entity;

import java.io.Serializable;

public class BarrageUserEntity implements Serializable {

    private String name;
    private String avatar;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
