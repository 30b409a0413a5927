/*
 * Plain serializable holder with no logic. It bundles an UpdateAppEntity, two MenuEntity lists, a
 * SplashStartEntity, an InviteSettingEntity, a YouLiaoEntity, and version, cache time, resource
 * URL and share settings. Each getter returns its field as last set, which is null, false or 0
 * until a setter fills it.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

public class StartEntity implements Serializable {

    /**
     * Fixed so that Java serialization accepts streams written with this same value.
     */
    private static final long serialVersionUID = 1L;
    private UpdateAppEntity app;
    private String version;
    /**
     * Kept as an int flag, separate from the boolean share below.
     */
    private int shareUseBackicon;
    private boolean localdata;
    /**
     * Stored as a String; nothing here parses it as a number or time.
     */
    private String cachetime;
    private boolean share;
    private String res_url;
    private String backicon;
    private SplashStartEntity start;
    /**
     * menu and apps share an element type but are separate lists, and either may be null.
     */
    private List<MenuEntity> menu;
    private List<MenuEntity> apps;
    private InviteSettingEntity invited;
    private YouLiaoEntity youliao;

    /**
     * Calls Object's constructor explicitly, which is the same as an implicit default constructor.
     */
    public StartEntity() {
        super();
    }

    public UpdateAppEntity getApp() {
        return app;
    }

    public List<MenuEntity> getApps() {
        return apps;
    }

    public String getBackicon() {
        return backicon;
    }

    public String getCachetime() {
        return cachetime;
    }

    public InviteSettingEntity getInvited() {
        return invited;
    }

    public List<MenuEntity> getMenu() {
        return menu;
    }

    public String getRes_url() {
        return res_url;
    }

    public int getShareUseBackicon() {
        return shareUseBackicon;
    }

    public SplashStartEntity getStart() {
        return start;
    }

    public String getVersion() {
        return version;
    }

    public YouLiaoEntity getYouliao() {
        return youliao;
    }

    public boolean isLocaldata() {
        return localdata;
    }

    public boolean isShare() {
        return share;
    }

    public void setApp(UpdateAppEntity app) {
        this.app = app;
    }

    public void setApps(List<MenuEntity> apps) {
        this.apps = apps;
    }

    public void setBackicon(String backicon) {
        this.backicon = backicon;
    }

    public void setCachetime(String cachetime) {
        this.cachetime = cachetime;
    }

    public void setInvited(InviteSettingEntity invited) {
        this.invited = invited;
    }

    public void setLocaldata(boolean localdata) {
        this.localdata = localdata;
    }

    public void setMenu(List<MenuEntity> menu) {
        this.menu = menu;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void setShareUseBackicon(int shareUseBackicon) {
        this.shareUseBackicon = shareUseBackicon;
    }

    public void setStart(SplashStartEntity start) {
        this.start = start;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setYouliao(YouLiaoEntity youliao) {
        this.youliao = youliao;
    }

}
