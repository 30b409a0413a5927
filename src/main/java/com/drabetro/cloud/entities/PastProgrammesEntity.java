package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The "content" module's answer for a TV stream's past programmes (streamradio content:4) and for
 * a category's channel list (streamradio content:5): the items to show in the grid.
 */
public class PastProgrammesEntity implements Serializable {

    private List<NewItem> list;

    public List<NewItem> getList() {
        return list;
    }

    public void setList(List<NewItem> list) {
        this.list = list;
    }
}
