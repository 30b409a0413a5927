/*
 * Carries a content's id and whether it is now liked, so subscribers can update their state.
 */
package com.drabetro.client.event;

/** A content's like changed. */
public class LikeEvent {
    public String postId;
    public boolean isLiked;

    public LikeEvent(String postId, boolean isLiked) {
        this.postId = postId;
        this.isLiked = isLiked;
    }
}
