package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * An article's detail as the detail screens show it, and the share card built from it. The
 * share screens also make one by hand with only the share fields set, so any other field may be
 * null. appId is a plain public field because the screens set it right before sharing; it is
 * not part of the detail answer.
 */
public class NewsDetailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public int appId;
    private String contentid;
    private String title;
    private String summary;
    private String thumb;
    private String published;
    private String type;
    private String infoType;
    /**
     * HTML body, loaded with resource_url as its base when content_url is empty.
     */
    private String content;
    private String content_url;
    private String resource_url;
    private String stat_url;
    private String share_url;
    private String share_image;
    private boolean comment_on;
    private String video;
    private VideoFile file;
    private String audio;
    /**
     * The id of a shared item that is not an article (a moments post, for example).
     */
    private String itemID;

    public NewsDetailEntity() {
        super();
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

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public String getStat_url() {
        return stat_url;
    }

    public void setStat_url(String stat_url) {
        this.stat_url = stat_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_image() {
        return share_image;
    }

    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }

    public boolean isComment_on() {
        return comment_on;
    }

    public void setComment_on(boolean comment_on) {
        this.comment_on = comment_on;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public VideoFile getFile() {
        return file;
    }

    public void setFile(VideoFile file) {
        this.file = file;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    /**
     * The video's addresses per quality: sd standard, hd high, ed higher. Any of them may be empty.
     */
    public static class VideoFile implements Serializable {

        private static final long serialVersionUID = 1L;
        private String sd;
        private String hd;
        private String ed;

        public String getSd() {
            return sd;
        }

        public void setSd(String sd) {
            this.sd = sd;
        }

        public String getHd() {
            return hd;
        }

        public void setHd(String hd) {
            this.hd = hd;
        }

        public String getEd() {
            return ed;
        }

        public void setEd(String ed) {
            this.ed = ed;
        }
    }
}
