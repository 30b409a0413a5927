package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * One entry of the start data's menu or apps list. type ("stream", "app", "lbs", "link", ...) and
 * appid choose the page that opens it; url is used by link menus. The app also builds a few local
 * entries (weather, settings) with negative menu ids.
 */
public class MenuEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int menuid;
    private String name;
    private String title;
    private String type;
    private int appid;
    private String url;
    private String icon;
    private String iconcolor;
    private boolean haschild;

    public MenuEntity() {
        super();
    }

    public MenuEntity(int menuid, String name, String type) {
        this.menuid = menuid;
        this.name = name;
        this.type = type;
    }

    public int getAppid() {
        return appid;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconcolor() {
        return iconcolor;
    }

    public int getMenuid() {
        return menuid;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public boolean isHaschild() {
        return haschild;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setHaschild(boolean haschild) {
        this.haschild = haschild;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconcolor(String iconcolor) {
        this.iconcolor = iconcolor;
    }

    public void setMenuid(int menuid) {
        this.menuid = menuid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
