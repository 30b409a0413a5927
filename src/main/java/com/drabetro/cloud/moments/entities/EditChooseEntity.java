/*
 * Holds an album: its name, a path, a cover bitmap and its DataEntity items. It implements neither
 * Serializable nor Parcelable, and it holds a Bitmap, so it stays inside the screen that builds
 * it.
 */
package com.drabetro.cloud.moments.entities;

import android.graphics.Bitmap;

import java.util.List;

/**
 * An album of the device's pictures or videos: its name, cover and items.
 */
public class EditChooseEntity {
    private String name;
    private String path;
    private Bitmap bitmap;
    private List<DataEntity> paths;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public List<DataEntity> getPaths() {
        return paths;
    }

    public void setPaths(List<DataEntity> paths) {
        this.paths = paths;
    }
}
