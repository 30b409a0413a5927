/*
 * One page of posts: the GroupNewsItems a GroupItemAdapter shows and a total held apart from them.
 * The list is null until it is set.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;
import java.util.List;

public class GroupNewsItemEntity implements Serializable {

    private List<GroupNewsItem> list;
    private int total;

    public List<GroupNewsItem> getList() {
        return list;
    }

    public void setList(List<GroupNewsItem> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
