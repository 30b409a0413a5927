package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * A menu's news list answer: the banner (slide) news, the list page, and for offset paging the
 * next offset and the total count.
 */
public class MenuListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private SlideNewsEntity slide;
    private NewsItemEntity list;
    private int offset;
    private int total;

    public SlideNewsEntity getSlide() {
        return slide;
    }

    public void setSlide(SlideNewsEntity slide) {
        this.slide = slide;
    }

    public NewsItemEntity getList() {
        return list;
    }

    public void setList(NewsItemEntity list) {
        this.list = list;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
