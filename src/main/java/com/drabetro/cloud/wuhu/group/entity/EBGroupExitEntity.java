/*
 * Event carrying whether the user has left a group.
 */
package com.drabetro.cloud.wuhu.group.entity;

public class EBGroupExitEntity {
    public boolean isExitGroup;

    public EBGroupExitEntity(boolean isExitGroup) {
        this.isExitGroup = isExitGroup;
    }
}
