/*
 * Serializable record of one collected content item, tied by the @Table annotation to collects,
 * with a getter and setter per field and two constructors. Every stored field except sharesiteid
 * carries @Id. Only contentid also has @Unique, and only collectid has @Column(insertable =
 * false). No method does more than read or write a single field, so any checks on the values are
 * left to the caller.
 */
package com.drabetro.cloud.entities;

import cloud.app.common.db.Id;
import cloud.app.common.db.Unique;
import cloud.app.common.db.Column;
import cloud.app.common.db.Table;

import java.io.Serializable;

/**
 * 收藏
 */
@Table("collects")
public class CollectData implements Serializable {
    /**
     * Fixed at 1L so serialized copies keep matching this class; changing it makes older copies
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Neither constructor assigns collectid, so it stays 0 until setCollectid is called.
     */
    @Id
    @Column(insertable = false)
    private int collectid;

    /**
     * Passed as the first argument of the eleven-argument constructor.
     */
    @Id
    @Unique
    private String contentid;

    @Id
    private String title;

    @Id
    private String source;

    @Id
    private String summary;

    @Id
    private String thumb;

    @Id
    private String created;

    @Id
    private String images;

    @Id
    private String url;

    @Id
    private String palytime;

    @Id
    private String video;

    @Id
    private String audio_url;

    @Id
    private int appid;
    @Id
    private int comments;
    @Id
    private int menuID;

    @Id
    private String siteid;

    @Id
    private int poster_id;

    @Id
    private int live_stat;

    @Id
    private int type;

    /**
     * Kept as a String, so nothing here parses or checks the time format.
     */
    @Id
    //直播开始时间
    private String live_starttime;

    /**
     * Starts at -1 rather than 0, so an object whose value was never set can be told apart from
     * one set to 0; neither constructor overrides it.
     */
    @Id
    private int live_is_start = -1;

    /**
     * Defaults to 1, and neither constructor changes it; only setThumb_ratio replaces it.
     */
    @Id
    private int thumb_ratio = 1;

    /**
     * No constructor sets sharesiteid, so it stays null until setSharesiteid is called.
     */
    private String sharesiteid;

    public int getAppid() {
        return appid;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getCollectid() {
        return collectid;
    }

    public int getComments() {
        return comments;
    }

    public String getContentid() {
        return contentid;
    }

    public String getCreated() {
        return created;
    }

    public String getImages() {
        return images;
    }

    public int getLive_is_start() {
        return live_is_start;
    }

    public String getLive_starttime() {
        return live_starttime;
    }

    public int getLive_stat() {
        return live_stat;
    }

    public int getMenuID() {
        return menuID;
    }

    public String getPalytime() {
        return palytime;
    }

    public int getPoster_id() {
        return poster_id;
    }

    public String getSharesiteid() {
        return sharesiteid;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getSource() {
        return source;
    }

    public String getSummary() {
        return summary;
    }

    public String getThumb() {
        return thumb;
    }

    public int getThumb_ratio() {
        return thumb_ratio;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }

    public void setCollectid(int collectid) {
        this.collectid = collectid;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public void setLive_is_start(int live_is_start) {
        this.live_is_start = live_is_start;
    }

    public void setLive_starttime(String live_starttime) {
        this.live_starttime = live_starttime;
    }

    public void setLive_stat(int live_stat) {
        this.live_stat = live_stat;
    }

    public void setMenuID(int menuID) {
        this.menuID = menuID;
    }

    public void setPalytime(String palytime) {
        this.palytime = palytime;
    }

    public void setPoster_id(int poster_id) {
        this.poster_id = poster_id;
    }

    public void setSharesiteid(String sharesiteid) {
        this.sharesiteid = sharesiteid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setThumb_ratio(int thumb_ratio) {
        this.thumb_ratio = thumb_ratio;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * Fills eleven fields. source, created, video, audio_url, poster_id, live_stat, type,
     * live_starttime and sharesiteid stay null or 0, live_is_start keeps -1 and thumb_ratio keeps
     * 1. The parameter order differs from the field order (images follows menuID, for example),
     * and the compiler cannot catch two String arguments that have been swapped.
     */
    public CollectData(String contentid, String title, String summary, String thumb, int appid, int comments, int menuID, String images, String url, String palytime, String siteid) {
        this.contentid = contentid;
        this.title = title;
        this.summary = summary;
        this.thumb = thumb;
        this.appid = appid;
        this.comments = comments;
        this.menuID = menuID;
        this.images = images;
        this.url = url;
        this.palytime = palytime;
        this.siteid = siteid;
    }

    /**
     * Leaves every field at its default: null or 0, except -1 for live_is_start and 1 for
     * thumb_ratio.
     */
    public CollectData() {
    }
}
