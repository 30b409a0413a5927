/*
 * Holds one page of the members who liked a post, with a nextpage flag that tells whether there is
 * more.
 */
package com.drabetro.cloud.moments.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of the members who liked a post.
 */
public class DiggListEntity implements Serializable {

    private List<MemberEntity> lists;
    private boolean nextpage;

    public List<MemberEntity> getLists() {
        return lists;
    }

    public void setLists(List<MemberEntity> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }
}
