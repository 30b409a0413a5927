/*
 * Holds the data for the group main page: recommended circles, slide news items and recommended
 * topics, each kept as a list with plain getters and setters. It is Serializable, so it can be
 * passed whole between screens.
 */
package com.drabetro.cloud.wuhu.group.entity;

import com.drabetro.cloud.entities.NewItem;

import java.io.Serializable;
import java.util.List;

public class GroupMainEntity implements Serializable {

    /**
     * Each of the three lists stays null until its setter is called, so readers should check for
     * null before iterating.
     */
    private List<CircleBaseItem> group_recommend;
    private List<NewItem> slide;
    private List<TopicBaseItem> topic_recommend;

    public List<CircleBaseItem> getGroup_recommend() {
        return group_recommend;
    }

    public List<NewItem> getSlide() {
        return slide;
    }

    public List<TopicBaseItem> getTopic_recommend() {
        return topic_recommend;
    }

    public void setGroup_recommend(List<CircleBaseItem> group_recommend) {
        this.group_recommend = group_recommend;
    }

    public void setSlide(List<NewItem> slide) {
        this.slide = slide;
    }

    public void setTopic_recommend(List<TopicBaseItem> topic_recommend) {
        this.topic_recommend = topic_recommend;
    }
}
