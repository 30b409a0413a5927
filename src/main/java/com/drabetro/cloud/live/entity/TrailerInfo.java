/*
 * Holds a trailer: a url, an image_url, an int style and a title. Nothing here checks that the
 * style is one of any fixed set of values.
 */
package com.drabetro.cloud.live.entity;

import java.io.Serializable;

public class TrailerInfo implements Serializable {

    private String url;
    private String image_url;
    private int style;
    private String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
