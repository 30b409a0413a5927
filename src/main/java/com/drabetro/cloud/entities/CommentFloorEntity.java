package com.drabetro.cloud.entities;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a content's comments (comment module common:1): the content's comment topic, its
 * comment count, the page's comments newest first, and whether another page follows.
 */
public class CommentFloorEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private long topic_id;
    private int cmt_sum;
    private boolean nextpage;
    private List<CommentFloorItemEntity> comments;

    public long getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(long topic_id) {
        this.topic_id = topic_id;
    }

    public int getCmt_sum() {
        return cmt_sum;
    }

    public void setCmt_sum(int cmt_sum) {
        this.cmt_sum = cmt_sum;
    }

    public boolean isNextpage() {
        return nextpage;
    }

    public void setNextpage(boolean nextpage) {
        this.nextpage = nextpage;
    }

    public List<CommentFloorItemEntity> getComments() {
        return comments;
    }

    public void setComments(List<CommentFloorItemEntity> comments) {
        this.comments = comments;
    }
}
