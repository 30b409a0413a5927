package com.drabetro.cloud.entities;

/**
 * A file waiting to be uploaded for a post: its path, kind ("image", "video", "audio") and place
 * among the post's media. uploadPath is the smaller copy made before the upload, if any.
 */
public class UploadFileEntity {
    private String path;
    private String type;
    private int index;
    private String uploadPath;

    public UploadFileEntity(String path, String type, int index) {
        this.path = path;
        this.type = type;
        this.index = index;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }
}
