package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;
import java.util.List;

/**
 * What the consult search shows before a search: the member's frequent accounts and recommended ones.
 */
public class POAConsultSearchEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<POAAccountEntity> oftens;
    private List<POAAccountEntity> recommends;

    public List<POAAccountEntity> getOftens() {
        return oftens;
    }

    public void setOftens(List<POAAccountEntity> oftens) {
        this.oftens = oftens;
    }

    public List<POAAccountEntity> getRecommends() {
        return recommends;
    }

    public void setRecommends(List<POAAccountEntity> recommends) {
        this.recommends = recommends;
    }
}
