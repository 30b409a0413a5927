package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The consult start data: level 1 city, 2 county (the rank's department levels).
 */
public class ConsultStartDataEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
