package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The CMS's answer to a posted text (a comment, a reply, a nickname): hasSensitive 1 means the
 * text was kept but holds sensitive words.
 */
public class ReplySensitive implements Serializable {

    private static final long serialVersionUID = 1L;
    private int hasSensitive;

    public int getHasSensitive() {
        return hasSensitive;
    }

    public void setHasSensitive(int hasSensitive) {
        this.hasSensitive = hasSensitive;
    }
}
