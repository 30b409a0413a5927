/*
 * Carries one circle of a list: its id, title, description, thumb, a total count and a joined
 * flag. Getters return what setters stored, unchecked. Unset fields stay 0, null or false, so a
 * false joined cannot tell "not joined" from "never set".
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;

public class CircleItem implements Serializable {

    private int id;
    private String title;
    private String description;
    private String thumb;
    private int total;
    private boolean joined;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }
}
