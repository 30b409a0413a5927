/*
 * Holds one page of a post's comments, the hot comments and the total count.
 */
package com.drabetro.cloud.moments.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of a post's comments, with its hot comments and the total count.
 */
public class CommentListEntity implements Serializable {

    private List<ListItemEntity> lists;
    private List<ListItemEntity> hotlist;
    /**
     * The total is stored on its own rather than counted from lists, so it does not depend on the
     * size of the page.
     */
    private int total;
    /**
     * Tells whether there is another page to ask for after this one.
     */
    private boolean nextpage;

    public List<ListItemEntity> getLists() {
        return lists;
    }

    public void setLists(List<ListItemEntity> lists) {
        this.lists = lists;
    }

    public List<ListItemEntity> getHotlist() {
        return hotlist;
    }

    public void setHotlist(List<ListItemEntity> hotlist) {
        this.hotlist = hotlist;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
