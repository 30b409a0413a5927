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

    public EBAudioItemEntity(NewsDetailEntity detailEntity, NewsItemEntity newsItemEntity) {
        this.detailEntity = detailEntity;
        this.newsItemEntity = newsItemEntity;
    }
}
