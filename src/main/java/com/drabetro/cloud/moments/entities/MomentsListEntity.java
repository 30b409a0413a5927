package com.drabetro.cloud.moments.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One page of moments entries (posts, topics, search results, or the comments of an entry).
 */
public class MomentsListEntity implements Serializable {

    private List<ListItemEntity> lists;
    private boolean nextpage;

    public List<ListItemEntity> getLists() {
        return lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setLists(List<ListItemEntity> lists) {
        this.lists = lists;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
