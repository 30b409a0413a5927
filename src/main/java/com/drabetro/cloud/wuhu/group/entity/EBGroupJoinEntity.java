/*
 * Event carrying whether the user is now in a group.
 */
package com.drabetro.cloud.wuhu.group.entity;

public class EBGroupJoinEntity {
    public boolean isJoined;

    public EBGroupJoinEntity(boolean isJoined) {
        this.isJoined = isJoined;
    }
}
