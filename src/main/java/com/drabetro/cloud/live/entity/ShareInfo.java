/*
 * Serializable bean of share details, namely the link to share, its description and a logo
 * address, each read and written through a plain getter and setter.
 */
package com.drabetro.cloud.live.entity;

import java.io.Serializable;

public class ShareInfo implements Serializable {

    /**
     * The accessors keep the underscored names, so the bean properties are share_url and logo_url
     * as written.
     */
    private String share_url;
    private String desc;
    private String logo_url;

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }
}
