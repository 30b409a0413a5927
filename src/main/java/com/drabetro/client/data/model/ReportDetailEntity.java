/*
 * Holds a clue report's detail as loaded for editing, filled in one step from a fastjson object.
 * The nested types hold its media items, with thumbnails and durations, and the editor's prefilled
 * choices.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/** A clue report's detail, as its editor needs it. */
public class ReportDetailEntity implements Serializable {
    public String postId;
    public String title;
    public String brief;
    public String classify_name;
    public String contractName;
    public String contractPhone;
    public String geoLocation;
    public String geo_code;
    public String latitude;
    public String longitude;
    public List<String> topics;
    /**
     * Journalists are kept as raw JSON objects, not as a typed class.
     */
    public List<JSONObject> atJournalists;
    public List<MediasBean> medias;
    public EditFill editFill;

    /**
     * fastjson's toJavaObject maps the keys onto the public fields; a null json throws
     * NullPointerException.
     */
    public static ReportDetailEntity createReportDetailEntityFromJson(JSONObject json) {
        return json.toJavaObject(ReportDetailEntity.class);
    }

    public static class MediasBean implements Serializable {
        public int type;
        public String url;
        public Meta meta;
    }

    public static class Meta implements Serializable {
        public String thumb;
        public long duration;
    }

    public static class EditFill implements Serializable {
        public String classifyId;
        public String topicId;
        public int isPublic;
    }
}
