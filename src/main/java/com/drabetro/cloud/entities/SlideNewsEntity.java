package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The banner ("slide") of a news list answer: the items it shows and qtime, the seconds each
 * item stays before the banner moves on.
 */
public class SlideNewsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<NewItem> lists;
    private float qtime;

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public float getQtime() {
        return qtime;
    }

    public void setQtime(float qtime) {
        this.qtime = qtime;
    }
}
