package com.drabetro.cloud.moments.entities;

import java.io.Serializable;

/**
 * One notice to the member: who did it, on which post (content_id -1 while that post is under
 * review), the comment text if it was a comment, and when.
 */
public class NotifyEntity implements Serializable {

    private MemberEntity member_info;
    private ListItemEntity notify;
    private String comment;
    private String title;
    private String created_str;

    public MemberEntity getMember_info() {
        return member_info;
    }

    public void setMember_info(MemberEntity member_info) {
        this.member_info = member_info;
    }

    public ListItemEntity getNotify() {
        return notify;
    }

    public void setNotify(ListItemEntity notify) {
        this.notify = notify;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_str() {
        return created_str;
    }

    public void setCreated_str(String created_str) {
        this.created_str = created_str;
    }
}
