/*
 * Holds the status fields of a CMS answer, state, code and error, with plain getters and setters.
 */
package com.drabetro.ctmediacloud.base;

import java.io.Serializable;

/**
 * The fields of the CMS answer envelope besides its data.
 */
public class ResultEntity implements Serializable {

    /**
     * These stay false, 0 and null unless set.
     */
    private boolean state;
    private int code;
    private String error;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
