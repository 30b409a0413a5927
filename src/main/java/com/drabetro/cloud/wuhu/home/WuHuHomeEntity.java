/*
 * Serializable container for one home-screen payload: a carousel slide entity, a list of service
 * items and two separate news entities, each reached through a plain getter and setter.
 */
package com.drabetro.cloud.wuhu.home;

import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.PersonalServiceItemEntity;
import com.drabetro.cloud.entities.SlideNewsEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this object succeeds only if every non-null field value is itself
 * serializable.
 */
public class WuHuHomeEntity implements Serializable {
    //轮播图
    private SlideNewsEntity slide;
    //功能服务
    private List<PersonalServiceItemEntity> service;
    /**
     * lists_new and list are independent fields of the same type; getList and getLists_new each
     * return whichever value was set, or null.
     */
    private NewsItemEntity lists_new;
    private NewsItemEntity list;

    public NewsItemEntity getList() {
        return list;
    }

    public NewsItemEntity getLists_new() {
        return lists_new;
    }

    public List<PersonalServiceItemEntity> getService() {
        return service;
    }


    public void setSlide(SlideNewsEntity slide) {
        this.slide = slide;
    }

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public void setList(NewsItemEntity list) {
        this.list = list;
    }

    public void setLists_new(NewsItemEntity lists_new) {
        this.lists_new = lists_new;
    }

    public void setService(List<PersonalServiceItemEntity> service) {
        this.service = service;
    }


}
