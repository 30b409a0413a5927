/*
 * Holds one comment as the list request delivers it, together with the chain of comments it
 * answers. It converts both into the Cyan SDK's Comment objects. toComment copies the id, text,
 * like count and location, and builds a Passport from the nickname and the numeric member id.
 * toFloor calls toComment on this item and then on each parent, in list order.
 */
package com.drabetro.cloud.entities;

import com.sohu.cyan.android.sdk.entity.Comment;
import com.sohu.cyan.android.sdk.entity.Passport;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment of a content as the CMS lists it, with the comments it answers (parents: the one it
 * replies to first, then that one's own, up to the first comment of the thread).
 */
public class CommentFloorItemEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private long comment_id;
    private String content_id;
    private long reply_id;
    private String memberid;
    private String nickname;
    private String content;
    private long created;
    private int support_count;
    private String ip_location;
    private List<CommentFloorItemEntity> parents;

    /** The comment as the floor views show it. */
    public Comment toComment() {
        // Only the id, content, support_count, ip_location and passport are carried over;
        // content_id, reply_id and created are not copied, so the new Comment keeps whatever
        // values Comment gives them.
        Comment comment = new Comment();
        comment.comment_id = comment_id;
        comment.content = content;
        comment.support_count = support_count;
        comment.ip_location = ip_location;
        Passport passport = new Passport();
        passport.nickname = nickname;
        try {
            // memberid arrives as text but Passport needs a long: "42" gives 42, null gives 0, and
            // a non-numeric "abc" throws NumberFormatException, which is caught below and also
            // gives 0.
            passport.user_id = memberid == null ? 0 : Long.parseLong(memberid);
        } catch (NumberFormatException e) {
            passport.user_id = 0;
        }
        comment.passport = passport;
        return comment;
    }

    /**
     * The comment's floor: this comment first, then the comments it answers, the thread's first
     * comment last.
     */
    public ArrayList<Comment> toFloor() {
        ArrayList<Comment> floor = new ArrayList<>();
        floor.add(toComment());
        // parents may be null or may hold null entries, and both are skipped: parents [A, null, B]
        // give the floor [this, A, B], and no parents give a one-item floor. Each parent's own
        // parents are not followed.
        if (parents != null) {
            for (CommentFloorItemEntity parent : parents) {
                if (parent != null) {
                    floor.add(parent.toComment());
                }
            }
        }
        return floor;
    }

    public long getComment_id() {
        return comment_id;
    }

    public void setComment_id(long comment_id) {
        this.comment_id = comment_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public long getReply_id() {
        return reply_id;
    }

    public void setReply_id(long reply_id) {
        this.reply_id = reply_id;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getSupport_count() {
        return support_count;
    }

    public void setSupport_count(int support_count) {
        this.support_count = support_count;
    }

    public String getIp_location() {
        return ip_location;
    }

    public void setIp_location(String ip_location) {
        this.ip_location = ip_location;
    }

    public List<CommentFloorItemEntity> getParents() {
        return parents;
    }

    public void setParents(List<CommentFloorItemEntity> parents) {
        this.parents = parents;
    }
}
