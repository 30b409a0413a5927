package com.drabetro.cloud.moments.entities;

import java.io.Serializable;

/**
 * A member as the moments API lists it (diggers, group members, comment authors).
 */
public class MemberEntity implements Serializable {

    private int member_id;
    private String member_name;
    private String avatar;
    /**
     * Not sent by the server: set locally to the comment this member wrote before replying to it.
     */
    private int comment_id;

    public String getAvatar() {
        return avatar;
    }

    public int getComment_id() {
        return comment_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setComment_id(int comment_id) {
        this.comment_id = comment_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }
}
