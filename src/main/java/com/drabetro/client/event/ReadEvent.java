package com.drabetro.client.event;

/** A content has been read (its list row shows it read). */
public class ReadEvent {

    public String postId;

    public ReadEvent(String postId) {
        this.postId = postId;
    }
}
