package com.drabetro.cloud.moments.entities;

import java.io.Serializable;

/**
 * An image or video attached to a moment, as the upload answers it and the post carries it.
 */
public class MomentsMediaItem implements Serializable {

    private String url;
    private String thumb;//视频封面
    // Floating point, so width / height gives the real aspect ratio.
    private double width;
    private double height;
    // Set locally after the upload: the picked file's path and its type ("image" or "video").
    private String path;
    private String fileType;

    public String getFileType() {
        return fileType;
    }

    public double getHeight() {
        return height;
    }

    public String getPath() {
        return path;
    }

    public String getThumb() {
        return thumb;
    }

    public String getUrl() {
        return url;
    }

    public double getWidth() {
        return width;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(double width) {
        this.width = width;
    }
}
