package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * Invite settings of the start data. isfloat 1 turns the invite float on.
 */
public class InviteSettingEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int isfloat;

    public int getIsfloat() {
        return isfloat;
    }

    public void setIsfloat(int isfloat) {
        this.isfloat = isfloat;
    }

}
