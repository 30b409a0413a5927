package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * EventBus event that shows or hides the read-aloud control: status 1 hides it, 2 shows it for
 * the item being read.
 */
public class EBAudioVoiceVisiEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public int status;
    public NewItem newItem;

    public EBAudioVoiceVisiEntity(int status, NewItem newItem) {
        this.status = status;
        this.newItem = newItem;
    }
}
