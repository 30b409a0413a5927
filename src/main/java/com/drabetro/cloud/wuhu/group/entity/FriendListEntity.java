/*
 * Wraps the list of friends. getList returns null until setList is called, so callers must check
 * for null.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;
import java.util.List;

public class FriendListEntity implements Serializable {

    private List<FriendItem> list;

    public List<FriendItem> getList() {
        return list;
    }

    public void setList(List<FriendItem> list) {
        this.list = list;
    }
}
