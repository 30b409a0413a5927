/*
 * Carries one device video's path between Android components by Parcel: writeToParcel writes the
 * path alone, and CREATOR rebuilds the object by reading it back.
 */
package com.drabetro.cloud.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A video picked or recorded on the device, by its file path.
 */
public class VideoEntity implements Parcelable {

    private String path;

    public VideoEntity(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, so createFromParcel must read exactly one string.
        dest.writeString(path);
    }

    public static final Creator<VideoEntity> CREATOR = new Creator<VideoEntity>() {
        @Override
        public VideoEntity createFromParcel(Parcel in) {
            return new VideoEntity(in.readString());
        }

        @Override
        public VideoEntity[] newArray(int size) {
            return new VideoEntity[size];
        }
    };
}
