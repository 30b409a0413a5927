/*
 * Holds the data for a circle's home page: title, description, thumbnail and background image,
 * whether the user has joined, and a member list and topic list, each with its own total. It has
 * only plain getters and setters. It is Serializable so it can travel in an Intent or Bundle,
 * which at runtime also needs the list elements to be serializable.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;
import java.util.List;

public class CircleHomeEntity implements Serializable {

    private String background;
    private String description;
    /**
     * Defaults to false until setJoined is called.
     */
    private boolean joined;
    /**
     * memberTotal is a separate field, not worked out from this list's size, so the two can
     * differ.
     */
    private List<FriendItem> memberList;
    private int memberTotal;
    private String thumb;
    private String title;
    /**
     * Like the members, topicTotal is set on its own and not taken from this list's size.
     */
    private List<TopicBaseItem> topicList;
    private int topicTotal;

    public String getBackground() {
        return background;
    }

    public String getDescription() {
        return description;
    }

    public List<FriendItem> getMemberList() {
        return memberList;
    }

    public int getMemberTotal() {
        return memberTotal;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public List<TopicBaseItem> getTopicList() {
        return topicList;
    }

    public int getTopicTotal() {
        return topicTotal;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setMemberList(List<FriendItem> memberList) {
        this.memberList = memberList;
    }

    public void setMemberTotal(int memberTotal) {
        this.memberTotal = memberTotal;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicList(List<TopicBaseItem> topicList) {
        this.topicList = topicList;
    }

    public void setTopicTotal(int topicTotal) {
        this.topicTotal = topicTotal;
    }
}
