package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * One item an account published (or a date row heading a page of them, which has only createdStr).
 */
public class POAInfoItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contentid;
    private String title;
    private int appid;
    private String createdStr;

    public POAInfoItemEntity() {
    }

    public POAInfoItemEntity(String createdStr) {
        this.createdStr = createdStr;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public void setCreatedStr(String createdStr) {
        this.createdStr = createdStr;
    }
}
