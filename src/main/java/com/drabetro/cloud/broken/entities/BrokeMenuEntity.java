package com.drabetro.cloud.broken.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The menu of the report (broke) feature, kept locally by AppData.
 */
public class BrokeMenuEntity implements Serializable {

    private List<BrokeMenuItem> list;

    public List<BrokeMenuItem> getList() {
        return list;
    }

    public void setList(List<BrokeMenuItem> list) {
        this.list = list;
    }

    public static class BrokeMenuItem implements Serializable {
    }
}
