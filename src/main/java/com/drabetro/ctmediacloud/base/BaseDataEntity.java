package com.drabetro.ctmediacloud.base;

import java.io.Serializable;

/**
 * Base of the entities parsed from an answer's data; pageSource names the screen an item was
 * opened from, for the statistics.
 */
public class BaseDataEntity implements Serializable {

    private String pageSource;

    public String getPageSource() {
        return pageSource;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }
}
