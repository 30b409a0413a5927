/*
 * Adds the fields only the list row has to the shared post fields: author name, address, comment
 * and share counts, a status number and updated_at text. GroupItemAdapter binds these items, and
 * its ownership check reads the inherited member_id.
 */
package com.drabetro.cloud.wuhu.group.entity;

/** A post in a circle's list: with its author's name, place, counts and last change. */
public class GroupNewsItem extends GroupTopicItem {

    private String name;
    private String address;
    private int comment;
    private int share;
    /**
     * This class is Serializable through GroupTopicItem, so its own fields are written along with
     * the inherited ones.
     */
    private int status;
    private String updated_at;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
