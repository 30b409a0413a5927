/*
 * Carries one rating of a reply as a plain serializable bean. POAConsultDetailItemEntity holds one
 * for a rating row.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * The rating of a reply: attitude, solving and result (1 satisfied, 2 common, 3 dissatisfied) and a text.
 */
public class ConsultEvaluationEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Nothing here checks that a rate is 1, 2 or 3. An unset rate stays at the int default of 0,
     * outside that range.
     */
    private int rate1;
    private int rate2;
    private int rate3;
    private String text;
    private int reply_day;
    /**
     * This is kept as a String, the same type as ConsultReply's replyid.
     */
    private String replyid;

    public int getRate1() {
        return rate1;
    }

    public void setRate1(int rate1) {
        this.rate1 = rate1;
    }

    public int getRate2() {
        return rate2;
    }

    public void setRate2(int rate2) {
        this.rate2 = rate2;
    }

    public int getRate3() {
        return rate3;
    }

    public void setRate3(int rate3) {
        this.rate3 = rate3;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getReply_day() {
        return reply_day;
    }

    public void setReply_day(int reply_day) {
        this.reply_day = reply_day;
    }

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }
}
