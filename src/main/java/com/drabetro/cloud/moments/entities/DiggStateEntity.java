/*
 * Pairs a content id with its is_digg int flag, both given at construction and changeable later
 * through the setters; the class gives no meaning to any flag value.
 */
package com.drabetro.cloud.moments.entities;

public class DiggStateEntity {

    private int content_id;
    private int is_digg;

    public DiggStateEntity(int content_id, int is_digg) {
        this.content_id = content_id;
        this.is_digg = is_digg;
    }

    public int getContent_id() {
        return content_id;
    }

    public int getIs_digg() {
        return is_digg;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public void setIs_digg(int is_digg) {
        this.is_digg = is_digg;
    }
}
