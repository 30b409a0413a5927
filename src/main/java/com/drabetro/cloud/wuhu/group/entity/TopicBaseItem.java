/*
 * A topic reduced to its id, circle id and title, as listed by TopicTitleListEntity. Values are
 * stored unchecked and default to 0 and null.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;

public class TopicBaseItem implements Serializable {

    private int id;
    private int group_id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
