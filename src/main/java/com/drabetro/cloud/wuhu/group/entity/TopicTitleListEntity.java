/*
 * Wraps the list of TopicBaseItems; getList returns null until setList is called.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;
import java.util.List;

public class TopicTitleListEntity implements Serializable {

    private List<TopicBaseItem> list;

    public List<TopicBaseItem> getList() {
        return list;
    }

    public void setList(List<TopicBaseItem> list) {
        this.list = list;
    }
}
