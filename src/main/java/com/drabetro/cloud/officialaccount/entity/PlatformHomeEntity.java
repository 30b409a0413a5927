/*
 * Bundles one account with a page of its NewItem entries and a flag for whether another page
 * follows. It is a plain serializable bean with no logic.
 */
package com.drabetro.cloud.officialaccount.entity;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;
import java.util.List;

/**
 * An official account's page: the account and a page of its items.
 */
public class PlatformHomeEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private PlatformDetailEntity account;
    private List<NewItem> lists;
    /**
     * A boolean field defaults to false, so an entity that never has this set reads as the last
     * page.
     */
    private boolean nextpage;

    public PlatformDetailEntity getAccount() {
        return account;
    }

    public void setAccount(PlatformDetailEntity account) {
        this.account = account;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
