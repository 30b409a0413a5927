package com.drabetro.client.data.model;

import java.io.Serializable;
import java.util.List;

/**
 * The detail of one client post (article, gallery, video ...). Different from the cloud half's
 * com.drabetro.cloud.entities.NewsDetailEntity.
 */
public class NewsDetailEntity implements Serializable {

    public String postId;
    public String contentType;
    public String title;
    public String brief;
    public String summary;
    public String author;
    public String sourceAlias;
    public String editor;
    public String groupId;
    public boolean statement; // 是否原创
    public long publishAt; // 发布时间，秒
    public String publishAtStr;
    public boolean mp; // 是否媒体号稿件
    public String mpUserId;
    public String trackId;
    public String shareLink;
    public String shareImageUrl;
    public int status; // 0、2 不显示评论栏，1 可评论
    public boolean enableComment;
    public int commentCount;
    public boolean isLiked;
    public int likeCount;
    public boolean isCollection;
    public List<PayLoad> gallery; // 图集
    public NextPubMedia nextPubMedia; // 下一篇

    /**
     * The post after this one; the detail screen opens it by postId and contentType.
     */
    public static class NextPubMedia implements Serializable {
        public String postId;
        public String contentType;
        public String url;
    }
}
