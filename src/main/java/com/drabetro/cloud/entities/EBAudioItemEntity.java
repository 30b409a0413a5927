package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The entry to play: the audio itself (address and title in detailEntity) and the list it was
 * picked from, with its position there (newsItemEntity).
 */
public class EBAudioItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public NewsDetailEntity detailEntity;
    public NewsItemEntity newsItemEntity;
    /** An audio played by its address (a live room's audio), with its length in seconds. */
    public String url;
    public String duration;

    public EBAudioItemEntity(NewsDetailEntity detailEntity, NewsItemEntity newsItemEntity) {
        this.detailEntity = detailEntity;
        this.newsItemEntity = newsItemEntity;
    }

    public EBAudioItemEntity(String url, String duration) {
        this.url = url;
        this.duration = duration;
    }
}
