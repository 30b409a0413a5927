/*
 * Holds one official account as a plain serializable bean with getters and setters and no logic.
 * PlatformHomeEntity embeds one of these, and PlatformListEntity carries a page of them.
 */
package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;

/**
 * An official account: name, avatar, description and whether the member subscribes to it.
 */
public class PlatformDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is a String here, while POADetailEntity keeps its accountId as an int.
     */
    private String accountId;
    private String accountName;
    private String avatar;
    private String desc;
    /**
     * This is an int flag, not a boolean. Nothing here checks its value, and it reads 0 until set.
     */
    private int issubscribed;

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIssubscribed() {
        return issubscribed;
    }

    public void setIssubscribed(int issubscribed) {
        this.issubscribed = issubscribed;
    }
}
