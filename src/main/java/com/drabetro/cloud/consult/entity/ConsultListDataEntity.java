/*
 * One page of consult questions: the items, whether a next page exists, and reply_day.
 */
package com.drabetro.cloud.consult.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of consult questions; reply_day is how many days a reply takes.
 */
public class ConsultListDataEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * May be null; ConsultListFragment checks for that before copying the items.
     */
    private List<ConsultNewsItem> lists;
    /**
     * ConsultListFragment copies this flag into its news list page so the base list knows whether
     * more pages follow.
     */
    private boolean nextpage;
    private int reply_day;

    public List<ConsultNewsItem> getLists() {
        return lists;
    }

    public void setLists(List<ConsultNewsItem> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public int getReply_day() {
        return reply_day;
    }

    public void setReply_day(int reply_day) {
        this.reply_day = reply_day;
    }
}
