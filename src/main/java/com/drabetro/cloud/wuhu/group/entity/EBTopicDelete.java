/*
 * Event naming the list position of a deleted topic.
 */
package com.drabetro.cloud.wuhu.group.entity;

public class EBTopicDelete {
    public int position;

    public EBTopicDelete(int position) {
        this.position = position;
    }
}
