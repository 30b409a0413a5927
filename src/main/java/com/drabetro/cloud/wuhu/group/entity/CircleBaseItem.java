/*
 * Holds a circle's id, title and thumb as plain values with no checks. An item never filled keeps
 * id 0 and null texts, and as a Serializable it can be written out whole by Java serialization.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;

public class CircleBaseItem implements Serializable {

    private int id;
    private String title;
    private String thumb;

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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
