/*
 * Describes one attachment of a post: its file type text, url, path, two thumbnails (thumb and
 * list_thumbnail), and its width and height. All are stored as given. Width and height stay 0 when
 * unset, so any ratio taken from them must guard against dividing by zero.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;

public class GroupMediaItem implements Serializable {

    /**
     * Kept as free text; nothing here limits which types appear.
     */
    private String fileType;
    private String url;
    private String path;
    private String thumb;
    private String list_thumbnail;
    private int width;
    private int height;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getList_thumbnail() {
        return list_thumbnail;
    }

    public void setList_thumbnail(String list_thumbnail) {
        this.list_thumbnail = list_thumbnail;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
