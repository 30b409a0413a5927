package com.drabetro.cloud.moments.entities;

import java.io.Serializable;

/**
 * A slide at the top of the topic or group lists: its picture and the link it opens.
 */
public class MomentSlideEntity implements Serializable {

    private String image;
    private String url;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
