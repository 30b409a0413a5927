package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;
import java.util.List;

public class GroupTopicDetailEntity implements Serializable {

    private TopicInfoBean topic_info;
    private List<String> digg_name_list;

    public TopicInfoBean getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(TopicInfoBean topic_info) {
        this.topic_info = topic_info;
    }

    public List<String> getDigg_name_list() {
        return digg_name_list;
    }

    public void setDigg_name_list(List<String> digg_name_list) {
        this.digg_name_list = digg_name_list;
    }

    public static class TopicInfoBean implements Serializable {
        private int id;
        private int group_id;
        private int parent_id;
        private int member_id;
        private String nickname;
        private String avatar;
        private String created_at;
        private String title;
        private String content;
        private int pv;
        private int digg;
        private boolean digged;
        private boolean joined;
        private boolean has_video;
        private List<GroupMediaItem> attachments;
        private String group_thumb;
        private String group_title;
        private String group_description;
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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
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

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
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

        public boolean isJoined() {
            return joined;
        }

        public void setJoined(boolean joined) {
            this.joined = joined;
        }

        public boolean isHas_video() {
            return has_video;
        }

        public void setHas_video(boolean has_video) {
            this.has_video = has_video;
        }

        public List<GroupMediaItem> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<GroupMediaItem> attachments) {
            this.attachments = attachments;
        }

        public String getGroup_thumb() {
            return group_thumb;
        }

        public void setGroup_thumb(String group_thumb) {
            this.group_thumb = group_thumb;
        }

        public String getGroup_title() {
            return group_title;
        }

        public void setGroup_title(String group_title) {
            this.group_title = group_title;
        }

        public String getGroup_description() {
            return group_description;
        }

        public void setGroup_description(String group_description) {
            this.group_description = group_description;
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
}
