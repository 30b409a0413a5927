package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A picture set as the gallery module answers it: its title, its pictures each with a text, and
 * the recommended sets shown after the last picture.
 */
public class GalleryDeailEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String contentid;
    private String title;
    private List<GalleryImage> images;
    private List<CommendsImgs> commends;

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

    public List<GalleryImage> getImages() {
        return images;
    }

    public void setImages(List<GalleryImage> images) {
        this.images = images;
    }

    public List<CommendsImgs> getCommends() {
        return commends;
    }

    public void setCommends(List<CommendsImgs> commends) {
        this.commends = commends;
    }

    /**
     * One picture of the set: its address and the text shown under it.
     */
    public static class GalleryImage implements Serializable {

        private static final long serialVersionUID = 1L;
        private String url;
        private String note;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    /**
     * A recommended picture set: its content id, title and cover.
     */
    public static class CommendsImgs implements Serializable {

        private static final long serialVersionUID = 1L;
        private String contentid;
        private String title;
        private String thumb;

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

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }
}
