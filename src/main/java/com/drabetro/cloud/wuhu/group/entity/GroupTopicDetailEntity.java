/*
 * The detail of one post: its TopicInfoBean, which builds on the shared GroupTopicItem fields, and
 * the names of those who liked it. The nested bean is static, so it holds no reference to this
 * entity and is serialized on its own. Both fields are null until set.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;
import java.util.List;

public class GroupTopicDetailEntity implements Serializable {

    private TopicInfoBean topic_info;
    /**
     * Holds names only, as plain strings. Its size need not match the digg count in topic_info,
     * since the two are set separately.
     */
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

    public static class TopicInfoBean extends GroupTopicItem {
        /**
         * The author is nickname here but name in GroupNewsItem; the two subclasses keep it under
         * different fields.
         */
        private String nickname;
        private String created_at;
        private int pv;
        private boolean joined;
        /**
         * has_video is a flag of its own, set apart from the attachments, so it need not agree
         * with their file types.
         */
        private boolean has_video;
        private String group_thumb;
        private String group_description;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public int getPv() {
            return pv;
        }

        public void setPv(int pv) {
            this.pv = pv;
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

        public String getGroup_thumb() {
            return group_thumb;
        }

        public void setGroup_thumb(String group_thumb) {
            this.group_thumb = group_thumb;
        }

        public String getGroup_description() {
            return group_description;
        }

        public void setGroup_description(String group_description) {
            this.group_description = group_description;
        }
    }
}
