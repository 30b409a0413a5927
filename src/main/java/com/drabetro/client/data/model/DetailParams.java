package com.drabetro.client.data.model;

import java.io.Serializable;

/**
 * What a detail screen needs to load an item; it travels as the extra named by this class's
 * simple name ("DetailParams").
 */
public class DetailParams implements Serializable {

    public boolean isMp; // 媒体号内容
    public String postId;
    public String contentType;
    public String url;
    public int cposition; // 专辑内的位置，音频专辑为 -1

    public DetailParams() {
    }

    public DetailParams(boolean isMp, String postId, String contentType) {
        this.isMp = isMp;
        this.postId = postId;
        this.contentType = contentType;
    }
}
