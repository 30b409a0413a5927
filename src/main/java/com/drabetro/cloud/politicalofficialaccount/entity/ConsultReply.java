/*
 * Holds one department reply and the asker's rating of it as a plain serializable bean.
 * POAConsultDetailEntity keeps a list of these, and POAConsultDetailItemEntity holds one per reply
 * row. There is no logic beyond getters and setters.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * A department's reply to a question, with the asker's rating of it (rate1-3 are 0 until rated).
 */
public class ConsultReply implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * As a String field, this stays null until set.
     */
    private String replyid;
    private String groupname;
    private String content;
    /**
     * These have the same three names and int type as ConsultEvaluationEntity's rates, so a rating
     * can be copied across field by field. Since an unset int reads 0, a caller can test for 0 to
     * tell an unrated reply.
     */
    private int rate1;
    private int rate2;
    private int rate3;
    /**
     * This is a separate String from content and stays null until set.
     */
    private String rate_message;
    /**
     * This is an int, like ConsultEvaluationEntity's reply_day.
     */
    private int reply_day;

    public String getReplyid() {
        return replyid;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public String getRate_message() {
        return rate_message;
    }

    public void setRate_message(String rate_message) {
        this.rate_message = rate_message;
    }

    public int getReply_day() {
        return reply_day;
    }

    public void setReply_day(int reply_day) {
        this.reply_day = reply_day;
    }
}
