/*
 * Holds one tab of the live shopping screen: a type, a title, inline content and a web_url. All
 * four are strings that are kept exactly as set.
 */
package com.drabetro.cloud.live.entity;

import java.io.Serializable;

public class LiveShoppingTab implements Serializable {

    private String type;
    private String title;
    private String content;
    private String web_url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }
}
