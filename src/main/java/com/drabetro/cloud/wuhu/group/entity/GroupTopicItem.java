/*
 * Holds the fields a post has in both its list row and its detail, and both extend it, so a field
 * added here reaches both and changes their serialized form. Everything is stored as given: ids
 * and digg default to 0, texts and attachments to null, and digged to false. Getters hand back the
 * stored objects themselves, so a caller that changes the returned attachments list changes this
 * item.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What a circle's post holds both in its list row (GroupNewsItem) and on its detail
 * (GroupTopicDetailEntity.TopicInfoBean).
 */
public class GroupTopicItem implements Serializable {

    private int id;
    private int group_id;
    private String group_title;
    private int parent_id;
    /**
     * GroupItemAdapter compares this, as decimal text, with the account's member id to decide
     * whether the more menu is shown.
     */
    private int member_id;
    private String avatar;
    private String title;
    private String content;
    /**
     * The list and each GroupMediaItem in it must stay Serializable for the post to serialize. A
     * list type that is not would make writing it fail.
     */
    private List<GroupMediaItem> attachments;
    private int digg;
    private boolean digged;
    private String share_url;
    private String share_image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public int getParent_id() {
        return parent_id;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public List<GroupMediaItem> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<GroupMediaItem> attachments) {
        this.attachments = attachments;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public boolean isDigged() {
        return digged;
    }

    public void setDigged(boolean digged) {
        this.digged = digged;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }
}
