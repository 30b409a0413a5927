package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of news items as the list modules answer it. position is not part of the answer: the
 * screens set it to the index of the opened item before handing the page to a detail screen.
 * The lists are kept as given, not copied.
 */
public class NewsItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<NewItem> lists;
    private int position;
    private boolean nextpage;
    private int total;
    private String error;

    public NewsItemEntity() {
        super();
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
