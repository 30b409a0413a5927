package com.drabetro.client.data.model;

import java.io.Serializable;

/**
 * A short video or report work. Posted on the EventBus with delete = true when the work with
 * postId has been deleted, so lists can drop it.
 */
public class BlogWorksEntity implements Serializable {

    public String postId;
    public String contentType;
    public String title;
    public String author;
    public String sourceAlias;
    public boolean statement; // 是否原创
    public long publishAt; // 发布时间，秒
    public boolean delete; // 已删除
}
