package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * EventBus event of a live's counts; -1 where a count did not change.
 */
public class EBLiveCountEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int share;
    public int digg;
    public int comment;

    public EBLiveCountEntity(int share, int digg, int comment) {
        this.share = share;
        this.digg = digg;
        this.comment = comment;
    }
}
