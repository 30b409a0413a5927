package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of services found by a search.
 */
public class POAServiceItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<POAServiceEntity> lists;
    private boolean nextpage;

    public List<POAServiceEntity> getLists() {
        return lists;
    }

    public void setLists(List<POAServiceEntity> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
