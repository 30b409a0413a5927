/*
 * The answer to a like: a message and the digg count, stored as given. The count is 0 and the
 * message null when unset.
 */
package com.drabetro.cloud.wuhu.group.entity;

import java.io.Serializable;

public class DiggEntity implements Serializable {

    private String msg;
    private int digg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }
}
