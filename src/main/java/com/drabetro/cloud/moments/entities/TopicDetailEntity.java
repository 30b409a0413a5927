/*
 * Holds the topic detail response: the topic's header in the nested TopicBean, one page of its
 * posts as ListItemEntity rows, and a nextpage flag that tells whether a further page of posts
 * exists. Every field is a plain getter and setter pair, and both classes are Serializable so they
 * can be passed between screens.
 */
package com.drabetro.cloud.moments.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A topic's head and a page of its posts.
 */
public class TopicDetailEntity implements Serializable {

    /**
     * The header part, with the same value on every page of the same topic.
     */
    private TopicBean topic;
    private List<ListItemEntity> lists;
    /**
     * False when lists holds the last page of posts.
     */
    private boolean nextpage;

    public TopicBean getTopic() {
        return topic;
    }

    public void setTopic(TopicBean topic) {
        this.topic = topic;
    }

    public List<ListItemEntity> getLists() {
        return lists;
    }

    public void setLists(List<ListItemEntity> lists) {
        this.lists = lists;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    /**
     * The topic's own data: its id, name, logo, introduction, last update text, counters and share
     * link.
     */
    public static class TopicBean implements Serializable {
        private int id;
        private String name;
        private String logo;
        private String introduction;
        /**
         * An already formatted text from the server, shown as it is.
         */
        private String updated_str;
        /**
         * Kept as strings, as the server sends them, so no number parsing or formatting happens
         * here.
         */
        private String discuss;
        private String pv;
        /**
         * The link used when the topic is shared.
         */
        private String share_url;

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

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getUpdated_str() {
            return updated_str;
        }

        public void setUpdated_str(String updated_str) {
            this.updated_str = updated_str;
        }

        public String getDiscuss() {
            return discuss;
        }

        public void setDiscuss(String discuss) {
            this.discuss = discuss;
        }

        public String getPv() {
            return pv;
        }

        public void setPv(String pv) {
            this.pv = pv;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
