/*
 * Describes one government account as a plain serializable bean. POAAccountDetailEntity nests it,
 * POAMoreActivity lists it, and POAAccountEntity extends it, so changes to its fields reach all
 * three.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * A government account: name, avatar, introduction, subscribers, score and the member's subscription.
 */
public class POADetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The id is an int here, unlike PlatformDetailEntity's String accountId and
     * POAInfoItemEntity's String account_id. POAMoreActivity turns it into a String before
     * navigating.
     */
    private int accountId;
    private String accountName;
    private String avatar;
    private String bgimg;
    /**
     * This is an int whose values this class does not interpret.
     */
    private int bgmode;
    private String desc;
    private String faqDes;
    /**
     * issubscribed, score, subscribeNum and isblack are all ints, and any that are unset read 0.
     */
    private int issubscribed;
    private int score;
    private int subscribeNum;
    private int isblack;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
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

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public int getBgmode() {
        return bgmode;
    }

    public void setBgmode(int bgmode) {
        this.bgmode = bgmode;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFaqDes() {
        return faqDes;
    }

    public void setFaqDes(String faqDes) {
        this.faqDes = faqDes;
    }

    public int getIssubscribed() {
        return issubscribed;
    }

    public void setIssubscribed(int issubscribed) {
        this.issubscribed = issubscribed;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSubscribeNum() {
        return subscribeNum;
    }

    public void setSubscribeNum(int subscribeNum) {
        this.subscribeNum = subscribeNum;
    }

    public int getIsblack() {
        return isblack;
    }

    public void setIsblack(int isblack) {
        this.isblack = isblack;
    }
}
