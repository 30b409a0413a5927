/*
 * Holds a rank list as name and value pairs, together with the share data sent when the list is
 * shared. Each pair stays as plain strings, so the class does no sorting or number handling.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The departments' rank list and its share data.
 */
public class POARankEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<RankItem> lists;
    private ShareEntity share;

    /**
     * One row of the rank: a department name and its score, both kept as strings.
     */
    public static class RankItem implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name;
        /**
         * Kept as text, so any numeric ordering or formatting is up to the code that shows it.
         */
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    public List<RankItem> getLists() {
        return lists;
    }

    public void setLists(List<RankItem> lists) {
        this.lists = lists;
    }

    public ShareEntity getShare() {
        return share;
    }

    public void setShare(ShareEntity share) {
        this.share = share;
    }
}
