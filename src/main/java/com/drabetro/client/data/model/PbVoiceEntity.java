package com.drabetro.client.data.model;

import java.io.Serializable;

/**
 * A text handed to the voice reader service as the "entity" extra; content is what is read.
 */
public class PbVoiceEntity implements Serializable {

    public String postId;
    public String contentType;
    public boolean mp;
    public String title;
    public String brief;
    public String summary;
    public String source;
    public String content;
    public int readCount;
    public long publishAt; // 发布时间，秒
}
