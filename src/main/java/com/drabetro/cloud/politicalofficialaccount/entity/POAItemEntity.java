/*
 * Holds one Q&A question as a plain serializable bean: the asker's nickname and avatar, the
 * question text, its picture list, a time string and the reply. Its only derived value is
 * isHasQuestionThumbs, which reports whether any pictures are attached.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A question asked of an account in its Q&A, with the asker, pictures and the account's reply.
 */
public class POAItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String faqid;
    private String nickname;
    private String memberAvatar;
    private String question;
    /**
     * Pictures are kept as a list of Strings, which stays null until set.
     */
    private List<String> question_thumbs;
    private String createdStr;
    /**
     * The reply is a single String, unlike the ConsultReply objects used for consult questions.
     */
    private String reply;

    public String getFaqid() {
        return faqid;
    }

    public void setFaqid(String faqid) {
        this.faqid = faqid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public List<String> getQuestion_thumbs() {
        return question_thumbs;
    }

    public void setQuestion_thumbs(List<String> question_thumbs) {
        this.question_thumbs = question_thumbs;
    }

    /**
     * This is true only for a non-null, non-empty list: null gives false, an empty list gives
     * false, and one entry gives true. The null check comes first so a missing list never throws.
     */
    public boolean isHasQuestionThumbs() {
        return question_thumbs != null && !question_thumbs.isEmpty();
    }

    public String getCreatedStr() {
        return createdStr;
    }

    public void setCreatedStr(String createdStr) {
        this.createdStr = createdStr;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }
}
