/*
 * Carries a clue report that is being published or edited. It holds the text, the attached media
 * as ReportMedia items, and the category, topic, place and contact fields in ReportMeta.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

/** A clue report as it is published or edited. */
public class ReportReleaseEntity implements Serializable {
    public String post_id;
    public String title;
    public String detail;
    public List<ReportMedia> medias;
    public ReportMeta meta;
    public int review;

    public static class ReportMedia implements Serializable {
        public String type;
        public String fileType;
        public String url;
        public String path;
        public String thumb;
        public long duration;

        /**
         * There is no constructor without arguments, so each media item is built with all six
         * values in this order.
         */
        public ReportMedia(String type, String fileType, String url, String path, String thumb, long duration) {
            this.type = type;
            this.fileType = fileType;
            this.url = url;
            this.path = path;
            this.thumb = thumb;
            this.duration = duration;
        }
    }

    public static class ReportMeta implements Serializable {
        public String classify_id;
        public String classify_name;
        public String topic_id;
        public String topic_name;
        public int is_public;
        public String geo_code;
        public String geo_location;
        public String latitude;
        public String longitude;
        public String contract_name;
        public String contract_phone;
        /**
         * The reporters stay raw JSON objects, unlike the typed fields around them.
         */
        public List<JSONObject> reporterEntityList;
    }
}
