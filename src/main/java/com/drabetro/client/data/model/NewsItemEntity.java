package com.drabetro.client.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * One item of a client news list. Report cards (contentType "report") also use the clue fields:
 * review, traceState, adopted, classify and the latest trace log.
 */
public class NewsItemEntity implements Serializable {

    public String postId;
    public String contentType;
    public String title;
    public String brief;
    public String author;
    public String sourceAlias;
    public boolean statement; // 是否原创
    public long publishAt; // 发布时间，秒
    public boolean mp; // 是否媒体号稿件
    public String trackId;
    public String shareLink;
    public String shareImageUrl;
    public boolean isLiked;
    public int likeCount;

    // 报料
    public String uuid; // 报料人 uuid
    public String geoLocation;
    public int traceState; // 1 显示处理状态
    public int review; // 审核状态
    public List<String> topics;
    public boolean adopted; // 已采纳
    public String adoptBonus;
    public String classifyId;
    public String classifyName;
    public TraceLogBean traceLogBean; // 最新进展

    /**
     * The latest trace entry of a report. type 2 is a reply (reply is set), type 4 links to
     * content (content is set); other types only show desc.
     */
    public static class TraceLogBean implements Serializable {
        public int type;
        public String desc;
        public ReplyBean reply;
        public ContentBean content;
    }

    public static class ReplyBean implements Serializable {
        public String reply;
        public String replyAlias;
        public String journalistUuid;
    }

    public static class ContentBean implements Serializable {
        public String postId;
        public String contentType;
        public String titleX;
    }
}
