/*
 * Holds one member of a friend list: id, name, avatar and background image addresses, created_at
 * as raw text and a friend flag. Nothing is parsed or checked; getters return what was set, and
 * unset fields stay 0, null or false.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;

public class FriendItem implements Serializable {

    private int id;
    private String name;
    private String avatar;
    private String background;
    /**
     * Kept as text; any date handling is left to whoever shows it.
     */
    private String created_at;
    private boolean friend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }
}
