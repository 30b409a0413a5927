/*
 * Wraps a topic's header: a static TopicInfoBean with a title, content and three counts. This bean
 * is a different class from the one in GroupTopicDetailEntity despite the shared name, so imports
 * must pick the right one.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;

public class TopicCircleEntity implements Serializable {

    private TopicInfoBean topic_info;

    public TopicInfoBean getTopic_info() {
        return topic_info;
    }

    public void setTopic_info(TopicInfoBean topic_info) {
        this.topic_info = topic_info;
    }

    public static class TopicInfoBean implements Serializable {
        private String title;
        private String content;
        /**
         * pv, participate and dynamic are plain ints stored as given, 0 until set. Nothing here
         * keeps them consistent with one another.
         */
        private int pv;
        private int participate;
        private int dynamic;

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

        public int getParticipate() {
            return participate;
        }

        public void setParticipate(int participate) {
            this.participate = participate;
        }

        public int getDynamic() {
            return dynamic;
        }

        public void setDynamic(int dynamic) {
            this.dynamic = dynamic;
        }
    }
}
