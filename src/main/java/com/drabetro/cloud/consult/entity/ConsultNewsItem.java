package com.drabetro.cloud.consult.entity;

import com.drabetro.cloud.entities.NewItem;

/**
 * One question of the consult lists; cid is the question's id for its detail.
 */
public class ConsultNewsItem extends NewItem {

    private static final long serialVersionUID = 1L;
    private String cid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }
}
