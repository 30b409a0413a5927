package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Posted on the event bus once the account has been cancelled.
 */
public class CancelAccountEntity implements Serializable {

    private boolean cancelled;

    public CancelAccountEntity(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
