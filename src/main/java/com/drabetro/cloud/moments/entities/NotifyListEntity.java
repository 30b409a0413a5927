/*
 * Holds one page of notices together with a nextpage flag that tells whether the server has
 * another page to load after this one. Both fields are plain getter and setter pairs.
 */
package com.drabetro.cloud.moments.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the member's notices of one kind.
 */
public class NotifyListEntity implements Serializable {

    private List<NotifyEntity> lists;
    private boolean nextpage;

    public List<NotifyEntity> getLists() {
        return lists;
    }

    public void setLists(List<NotifyEntity> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
