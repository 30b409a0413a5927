/*
 * Holds the head of a group's page as it was set. is_join follows the class's meaning of 1, 0 and
 * −1, and top holds the pinned post as a ListItemEntity.
 */
package com.drabetro.cloud.moments.entities;

import java.io.Serializable;

/**
 * The head of a group's page: its name, pictures, counts, notice, top post and whether the member
 * joined it (1 joined, 0 under review, -1 not joined).
 */
public class GroupHeadEntity implements Serializable {

    private int id;
    private String name;
    private String thumb;
    private String background;
    private String notice;
    private String share_url;
    /**
     * member_count and dynamic_count are strings, so they are shown as given. Nothing here treats
     * them as numbers or adds to them.
     */
    private String member_count;
    private String dynamic_count;
    /**
     * is_join is an int, not a boolean, so that it can hold three states. A check such as is_join
     * == 1 keeps the state 0 (under review) apart from −1 (not joined).
     */
    private int is_join;
    /**
     * top holds the same type as the group's list items, so it can be shown in the same way as any
     * other post.
     */
    private ListItemEntity top;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getMember_count() {
        return member_count;
    }

    public void setMember_count(String member_count) {
        this.member_count = member_count;
    }

    public String getDynamic_count() {
        return dynamic_count;
    }

    public void setDynamic_count(String dynamic_count) {
        this.dynamic_count = dynamic_count;
    }

    public int getIs_join() {
        return is_join;
    }

    public void setIs_join(int is_join) {
        this.is_join = is_join;
    }

    public ListItemEntity getTop() {
        return top;
    }

    public void setTop(ListItemEntity top) {
        this.top = top;
    }
}
