/*
 * A Serializable holder for what a share carries. Builder fills a single instance field by field,
 * and build returns that same instance. Strings that are never set stay null and booleans stay
 * false. Of these fields, ShareDialogActivity reads title, shareUrl and noFontSet.
 */
package com.drabetro.client.ui.share;

import java.io.Serializable;

/**
 * What a share carries. Built with Builder and passed to ShareDialogActivity as the Intent extra
 * "shareParams", so it stays Serializable.
 */
public class ShareParams implements Serializable {

    public String shareUrl;
    public String title;
    public String desc;
    public String thumb;
    public String id;
    public String trackId;
    public String contentType;
    public boolean isMp;
    public boolean hasReportBtn;
    // true hides the font setting entry of the share dialog
    public boolean noFontSet;

    public static class Builder {
        /**
         * Each Builder owns exactly one instance, and every setter writes straight into it.
         */
        private final ShareParams params = new ShareParams();

        public Builder shareUrl(String shareUrl) {
            params.shareUrl = shareUrl;
            return this;
        }

        public Builder title(String title) {
            params.title = title;
            return this;
        }

        public Builder desc(String desc) {
            params.desc = desc;
            return this;
        }

        public Builder thumb(String thumb) {
            params.thumb = thumb;
            return this;
        }

        public Builder id(String id) {
            params.id = id;
            return this;
        }

        public Builder trackId(String trackId) {
            params.trackId = trackId;
            return this;
        }

        public Builder contentType(String contentType) {
            params.contentType = contentType;
            return this;
        }

        public Builder isMp(boolean isMp) {
            params.isMp = isMp;
            return this;
        }

        public Builder hasReportBtn(boolean hasReportBtn) {
            params.hasReportBtn = hasReportBtn;
            return this;
        }

        public Builder noFontSet(boolean noFontSet) {
            params.noFontSet = noFontSet;
            return this;
        }

        /**
         * build returns the same object, not a copy, so Builder calls made after build still
         * change it, and building twice gives the same instance.
         */
        public ShareParams build() {
            return params;
        }
    }
}
