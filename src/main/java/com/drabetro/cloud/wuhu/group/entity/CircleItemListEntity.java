/*
 * One page of circles: its list and a total held in a separate field, so total need not equal the
 * list's size. The list is null until it is set.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;
import java.util.List;

public class CircleItemListEntity implements Serializable {

    private List<CircleItem> list;
    private int total;

    public List<CircleItem> getList() {
        return list;
    }

    public void setList(List<CircleItem> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
