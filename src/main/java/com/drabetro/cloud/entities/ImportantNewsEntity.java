package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The push news log's answer: how many pushed news the user has not seen since a date.
 */
public class ImportantNewsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int no_view_count;

    public int getNo_view_count() {
        return no_view_count;
    }

    public void setNo_view_count(int no_view_count) {
        this.no_view_count = no_view_count;
    }
}
