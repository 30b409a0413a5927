package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * EventBus event asking the live screen to share the live, with this summary.
 */
public class EBLiveShareEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public String summary;

    public EBLiveShareEntity(String summary) {
        this.summary = summary;
    }
}
