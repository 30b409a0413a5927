/*
 * Holds the four strings a share sends: title, description, link and picture address. The class
 * does no checking or formatting of them.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * What sharing an account or a rank list sends: title, summary, link and picture.
 */
public class ShareEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String desc;
    private String url;
    /**
     * Spelled "avater" as it stands; the getter and setter use the same spelling.
     */
    private String avater;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }
}
