/*
 * Serves two shapes of row with one bean. Published items use contentid, title, appid and
 * createdStr, while search results use the account_ fields, avatar, description and is_subscribed.
 * The String constructor builds a date heading with only createdStr set, leaving every other field
 * null or 0.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * One item an account published (or a date row heading a page of them, which has only createdStr),
 * or an account found by the consult search.
 */
public class POAInfoItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contentid;
    private String title;
    private int appid;
    private String createdStr;
    private String account_id;
    private String account_name;
    private String avatar;
    private String description;
    private int is_subscribed;

    /**
     * This no-argument constructor has to be written out, because declaring the String constructor
     * removes Java's implicit default one.
     */
    public POAInfoItemEntity() {
    }

    /**
     * A heading built here has null contentid and title and an appid of 0, which is how it differs
     * from a published item.
     */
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

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getAccount_name() {
        return account_name;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * This returns an int despite the "is" prefix, so callers compare it with a number, not a
     * boolean.
     */
    public int isIs_subscribed() {
        return is_subscribed;
    }

    public void setIs_subscribed(int is_subscribed) {
        this.is_subscribed = is_subscribed;
    }
}
