/*
 * Holds one question as a plain serializable bean: its id, title and text, the digg count and two
 * int flags, the asker in the nested Member, and its list of ConsultReply objects.
 * POAConsultDetailItemEntity refers to one of these for a question row.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A question with its asker, replies, likes and the member's follow.
 */
public class POAConsultDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contentid;
    private String title;
    private String content;
    private int digg;
    /**
     * is_follow and rated_open are int flags rather than booleans, and nothing here checks their
     * values.
     */
    private int is_follow;
    private int rated_open;
    private Member member;
    /**
     * This stays null until set, so check it before iterating over the replies.
     */
    private List<ConsultReply> reply;

    /**
     * Only the member id is kept for the asker. Being static, the class serializes without an
     * outer instance.
     */
    public static class Member implements Serializable {
        private static final long serialVersionUID = 1L;
        private String memberid;

        public String getMemberid() {
            return memberid;
        }

        public void setMemberid(String memberid) {
            this.memberid = memberid;
        }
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getRated_open() {
        return rated_open;
    }

    public void setRated_open(int rated_open) {
        this.rated_open = rated_open;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public List<ConsultReply> getReply() {
        return reply;
    }

    public void setReply(List<ConsultReply> reply) {
        this.reply = reply;
    }
}
