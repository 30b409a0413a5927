/*
 * Holds a list of live rooms together with a total.
 */
package com.drabetro.cloud.live.entity;

import java.io.Serializable;
import java.util.List;

public class LiveRoomListEntity implements Serializable {

    private List<LiveRoomEntity> data;
    /**
     * The total is stored on its own rather than worked out from data, so it can differ from
     * data.size().
     */
    private int total;

    public List<LiveRoomEntity> getData() {
        return data;
    }

    public void setData(List<LiveRoomEntity> data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
