package com.drabetro.client.data.model;

import java.io.Serializable;

/** What a comment answers: the content, and how the writing screen opens (0 text, 1 emoji, 2 voice). */
public class CommentEntity implements Serializable {

    public String contentId;
    public String trackId;
    public boolean isMp;
    public int commentType;
    public int type;
}
