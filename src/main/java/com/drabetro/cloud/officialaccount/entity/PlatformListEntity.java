/*
 * Carries one page of PlatformDetailEntity accounts plus a nextpage flag, as a plain serializable
 * bean.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of official accounts.
 */
public class PlatformListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * This is declared as ArrayList rather than List, so the setter takes only that concrete type.
     */
    private ArrayList<PlatformDetailEntity> data;
    private boolean nextpage;

    public ArrayList<PlatformDetailEntity> getData() {
        return data;
    }

    public void setData(ArrayList<PlatformDetailEntity> data) {
        this.data = data;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
