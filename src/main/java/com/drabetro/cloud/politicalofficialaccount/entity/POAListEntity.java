/*
 * Holds one page of account details for a list screen, with a nextpage flag that tells the caller
 * whether another page can be asked for.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of accounts.
 */
public class POAListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<POADetailEntity> data;
    /**
     * Stays false until set, so a page that never sets it reads as the last one.
     */
    private boolean nextpage;

    public List<POADetailEntity> getData() {
        return data;
    }

    public void setData(List<POADetailEntity> data) {
        this.data = data;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
