/*
 * Serializable bean describing one layout block: text fields, a float interval, nested lists of
 * IndividuationService, NewItem and PlatformDetailEntity, and paging values. The private fields
 * are reached only through matching getters and setters, while isNextPage, pageSize and isPage are
 * public fields with no accessors. No serialVersionUID is declared, so the JVM computes one from
 * the class structure, and any change to the members changes it.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.officialaccount.entity.PlatformDetailEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 个性化布局代码
 */
public class IndividuationListEntity implements Serializable {

    /**
     * Five String fields share one declaration, and all of them start as null.
     */
    private String title, module_type, component_type, icon_url, from;
    /**
     * A float that reads as 0 until setInterval is called.
     */
    private float interval;
    /**
     * setService stores the list reference it is given, so the caller and this object share the
     * same list; lists and ctmedia work the same way.
     */
    private List<IndividuationService> service;
    private List<NewItem> lists;
    private int content_id;
    private boolean hideCategoryTitle;//隐藏栏目标题
    /**
     * Defaults to false; isLocal and setLocal are its only accessors.
     */
    private boolean local;
    private List<PlatformDetailEntity> ctmedia;

    /**
     * These three ints default to 0 and are read or written directly, since no getter or setter
     * exists for them.
     */
    public int isNextPage;
    public int pageSize;
    public int isPage;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<IndividuationService> getService() {
        return service;
    }

    public void setService(List<IndividuationService> service) {
        this.service = service;
    }

    public List<NewItem> getLists() {
        return lists;
    }

    public void setLists(List<NewItem> lists) {
        this.lists = lists;
    }

    public String getModule_type() {
        return module_type;
    }

    public void setModule_type(String module_type) {
        this.module_type = module_type;
    }

    public String getComponent_type() {
        return component_type;
    }

    public void setComponent_type(String component_type) {
        this.component_type = component_type;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public float getInterval() {
        return interval;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }


    public boolean isHideCategoryTitle() {
        return hideCategoryTitle;
    }

    public void setHideCategoryTitle(boolean hideCategoryTitle) {
        this.hideCategoryTitle = hideCategoryTitle;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public List<PlatformDetailEntity> getCtmedia() {
        return ctmedia;
    }

    public void setCtmedia(List<PlatformDetailEntity> ctmedia) {
        this.ctmedia = ctmedia;
    }
}
