/*
 * Holds a picked picture or video: its style, path, date and duration. It is sent between screens
 * as a Parcelable.
 */
package com.drabetro.cloud.moments.entities;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picture (style 0) or video (style 1) on the device, picked for a post.
 */
public class DataEntity implements Parcelable {
    private int style;
    private String path;
    private long date;
    private long duration;
    /**
     * Being transient, the bitmap is also left out of writeToParcel, so a DataEntity that comes
     * back from a parcel has a null bitmap.
     */
    private transient Bitmap bitmap;

    public DataEntity() {
    }

    public DataEntity(int style, String path) {
        this.style = style;
        this.path = path;
    }

    /**
     * The shorter constructors leave date, and duration too, at 0 until they are set.
     */
    public DataEntity(int style, String path, long date) {
        this(style, path);
        this.date = date;
    }

    /**
     * This must read the fields in the same order that writeToParcel writes them: style, path,
     * date, then duration. Changing the order in only one of the two would mix the fields up.
     */
    protected DataEntity(Parcel in) {
        style = in.readInt();
        path = in.readString();
        date = in.readLong();
        duration = in.readLong();
    }

    public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
        @Override
        public DataEntity createFromParcel(Parcel in) {
            return new DataEntity(in);
        }

        @Override
        public DataEntity[] newArray(int size) {
            return new DataEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(style);
        dest.writeString(path);
        dest.writeLong(date);
        dest.writeLong(duration);
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDate() {
        return date;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
