package com.drabetro.cloud.consult.entity;

import java.io.Serializable;

/**
 * Posted when the consult flow ends: state -1 asks the consult pages to show the rank.
 */
public class SubmitConsultResult implements Serializable {

    private static final long serialVersionUID = 1L;
    private int state;

    public SubmitConsultResult(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
