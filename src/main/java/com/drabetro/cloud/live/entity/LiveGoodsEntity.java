/*
 * Holds one item of goods shown during a live: its id, title, thumb, price and link, all as
 * strings.
 */
package com.drabetro.cloud.live.entity;

import java.io.Serializable;

public class LiveGoodsEntity implements Serializable {

    private String id;
    private String title;
    private String thumb;
    /**
     * The price is held as text, so nothing here parses it or calculates with it.
     */
    private String price;
    private String link;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
