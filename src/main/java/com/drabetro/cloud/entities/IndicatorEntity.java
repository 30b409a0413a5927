package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The channel list of the "share" module's "menu" piece: the recommended channels and the channel
 * groups, each with its child channels. localdata is true when the server answers that the copy
 * the app holds is still current, in which case the lists may be empty.
 */
public class IndicatorEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private boolean localdata;
    private List<MenuChildEntity> recommend;
    private List<Indicator> list;

    public IndicatorEntity() {
        super();
    }

    public boolean isLocaldata() {
        return localdata;
    }

    public void setLocaldata(boolean localdata) {
        this.localdata = localdata;
    }

    public List<MenuChildEntity> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<MenuChildEntity> recommend) {
        this.recommend = recommend;
    }

    public List<Indicator> getList() {
        return list;
    }

    public void setList(List<Indicator> list) {
        this.list = list;
    }

    /**
     * One channel group. It is stored to disk per channel (AppData.setMenus), so it is
     * Serializable on its own.
     */
    public static class Indicator implements Serializable {

        private static final long serialVersionUID = 1L;
        private List<MenuChildEntity> children;

        public List<MenuChildEntity> getChildren() {
            return children;
        }

        public void setChildren(List<MenuChildEntity> children) {
            this.children = children;
        }
    }
}
