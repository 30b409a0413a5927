/*
 * Wraps the list of services under the single field lists; the search page type extends it to add
 * a nextpage flag.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The services the accounts offer.
 */
public class POAServiceListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<POAServiceEntity> lists;

    public List<POAServiceEntity> getLists() {
        return lists;
    }

    public void setLists(List<POAServiceEntity> lists) {
        this.lists = lists;
    }
}
