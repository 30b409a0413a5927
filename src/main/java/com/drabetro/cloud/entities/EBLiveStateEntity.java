package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * EventBus event that a live audio or video state changed; a list starting audio sends 1.
 */
public class EBLiveStateEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public int liveStatus;

    public EBLiveStateEntity(int liveStatus) {
        this.liveStatus = liveStatus;
    }
}
