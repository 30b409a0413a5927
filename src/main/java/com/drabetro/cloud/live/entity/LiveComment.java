/*
 * Holds one live comment on top of the writer fields it inherits. The comment it answers is
 * another LiveComment, so replies can nest one inside another.
 */
package com.drabetro.cloud.live.entity;

/** A live comment: its writer (name, avatar) and what was written, with the comment it answers. */
public class LiveComment extends BarrageUserEntity {

    private String id;
    private String content;
    /**
     * Keeps the time twice: published as a long, and published_format as the text that is shown.
     * Setting one does not change the other.
     */
    private long published;
    private String published_format;
    /**
     * is_top and is_perfect are ints and are kept exactly as set. Nothing here reads them as
     * booleans.
     */
    private int is_top;
    private int is_perfect;
    /**
     * Has the same type as this class, so a reply carries the full comment it answers, including
     * that comment's own writer fields.
     */
    private LiveComment replied;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getPublished() {
        return published;
    }

    public void setPublished(long published) {
        this.published = published;
    }

    public String getPublished_format() {
        return published_format;
    }

    public void setPublished_format(String published_format) {
        this.published_format = published_format;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public int getIs_perfect() {
        return is_perfect;
    }

    public void setIs_perfect(int is_perfect) {
        this.is_perfect = is_perfect;
    }

    public LiveComment getReplied() {
        return replied;
    }

    public void setReplied(LiveComment replied) {
        this.replied = replied;
    }
}
