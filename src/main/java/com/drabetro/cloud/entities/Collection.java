package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Whether an item is in the member's collection, as the "collected" module answers it.
 */
public class Collection implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean is_collected;

    public Collection() {
    }

    public Collection(boolean collected) {
        this.is_collected = collected;
    }

    public boolean is_collected() {
        return is_collected;
    }

    public void setIs_collected(boolean is_collected) {
        this.is_collected = is_collected;
    }
}
