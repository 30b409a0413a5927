package com.drabetro.cloud.moments.entities;

/**
 * Posted on EventBus when the moments messages change (a post published, a notice read).
 */
public class ReadMsgEntity {
    private String type;

    public ReadMsgEntity(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
