package com.drabetro.cloud.officialaccount.entity;

import java.io.Serializable;

/**
 * A subscribe or unsubscribe answer: data 1 when it was done.
 */
public class PlatformCommon implements Serializable {

    private static final long serialVersionUID = 1L;
    private int data;

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}
