package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A news post of an official account: its content id and the post's content.
 */
public class PlatformNewsEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    public String contenid;
    private Content content;

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    /**
     * The post's title and creation time (seconds since 1970).
     */
    public static class Content implements Serializable {

        private static final long serialVersionUID = 1L;
        private String title;
        private long created;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getCreated() {
            return created;
        }

        public void setCreated(long created) {
            this.created = created;
        }

        /** The creation time as "yyyy-MM-dd HH:mm"; empty when it is not known. */
        public String getCreatedStr() {
            if (created <= 0) {
                return "";
            }
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(created * 1000));
        }
    }
}
