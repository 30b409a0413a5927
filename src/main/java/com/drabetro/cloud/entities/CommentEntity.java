package com.drabetro.cloud.entities;

import com.sohu.cyan.android.sdk.entity.Comment;

/**
 * A comment of the app's comment pages: the comment a reply answers (its id and author).
 */
public class CommentEntity extends Comment {

    private static final long serialVersionUID = 1L;
}
