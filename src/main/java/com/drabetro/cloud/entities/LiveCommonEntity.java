package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * One camera of a live (its stream, m3u8, or its recording, video) and the answer of a live's
 * like or share (staturl).
 */
public class LiveCommonEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String thumb;
    private String m3u8;
    private String video;
    private String staturl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getStaturl() {
        return staturl;
    }

    public void setStaturl(String staturl) {
        this.staturl = staturl;
    }
}
