/*
 * Plain Serializable holder for a live's data: identity, text and cover, a status code, counters
 * (pv, digg, share, barrage), share and stat addresses, a related flag and text, two lists of
 * camera entries, a layout style and a tab list. Most fields are private with accessors.
 * style_type and tag are public fields that are read and written directly and have no getters.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A live (live/common): status 0/1 not started, 2 about to start, 3 live, 4 ended, 5 replay, 6 live sound
 * only; its cameras (stream while live, video for the replay) and its tabs (tag: 1 chat, 2 posts, 3 related).
 */
public class LiveDetailItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private int liveid;
    private String contentid;
    private String title;
    private String desc;
    private String thumb;
    /**
     * Kept as a plain int with no range check, so a value outside 0 to 6 passes through unchanged.
     */
    private int status;
    private String starttimeformat;
    /**
     * These counters hold absolute values that default to 0 when absent, unlike EBLiveCountEntity,
     * where -1 marks a count that did not change.
     */
    private int pv;
    private int digg;
    private int share;
    private int barrage;
    private String shareurl;
    private String staturl;
    /**
     * The flag is stored apart from the related text, and nothing here keeps the two in step.
     */
    private boolean hasrelated;
    private String related;
    /**
     * Both camera lists are null until set. Their getters return the stored list itself, so a
     * caller's change to a returned list is seen by every holder of this item.
     */
    private List<LiveCommonEntity> stream;
    private List<LiveCommonEntity> video;
    /**
     * Public field with no accessor; it reads 0 when never set.
     */
    public int style_type;
    public List<LiveTab> tag;

    public int getLiveid() {
        return liveid;
    }

    public void setLiveid(int liveid) {
        this.liveid = liveid;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStarttimeformat() {
        return starttimeformat;
    }

    public void setStarttimeformat(String starttimeformat) {
        this.starttimeformat = starttimeformat;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public int getShare() {
        return share;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public int getBarrage() {
        return barrage;
    }

    public void setBarrage(int barrage) {
        this.barrage = barrage;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getStaturl() {
        return staturl;
    }

    public void setStaturl(String staturl) {
        this.staturl = staturl;
    }

    public boolean isHasrelated() {
        return hasrelated;
    }

    public void setHasrelated(boolean hasrelated) {
        this.hasrelated = hasrelated;
    }

    public String getRelated() {
        return related;
    }

    public void setRelated(String related) {
        this.related = related;
    }

    public List<LiveCommonEntity> getStream() {
        return stream;
    }

    public void setStream(List<LiveCommonEntity> stream) {
        this.stream = stream;
    }

    public List<LiveCommonEntity> getVideo() {
        return video;
    }

    public void setVideo(List<LiveCommonEntity> video) {
        this.video = video;
    }

    /**
     * Static, so a LiveTab can be created without a LiveDetailItem; unset type and title stay 0
     * and null.
     */
    public static class LiveTab implements Serializable {

        private static final long serialVersionUID = 1L;

        public int type;
        public String title;
    }
}
