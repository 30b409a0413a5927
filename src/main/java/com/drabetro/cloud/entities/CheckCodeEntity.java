package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The member module's answer to a verified SMS code (editpw, destroy, newpw): the check value
 * the next step sends back.
 */
public class CheckCodeEntity implements Serializable {

    private String check;

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }
}
