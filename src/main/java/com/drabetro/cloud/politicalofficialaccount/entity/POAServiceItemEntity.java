package com.drabetro.cloud.politicalofficialaccount.entity;

/**
 * A page of services found by a search: the services of POAServiceListEntity and whether a next
 * page follows.
 */
public class POAServiceItemEntity extends POAServiceListEntity {

    private static final long serialVersionUID = 1L;
    private boolean nextpage;

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
