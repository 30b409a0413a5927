/*
 * Groups three separately paged search sections under one result. All three share one page type,
 * and each carries its own nextpage flag, so each section can load further pages without the
 * others. A section that was never set stays null.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * A consult search's results: accounts, questions and information, each a page of items.
 */
public class POASearchResultListEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The three fields differ only by name; each one is a complete, independent page.
     */
    private POASearchInfoListEntity gov;
    private POASearchInfoListEntity politics;
    private POASearchInfoListEntity information;

    public POASearchInfoListEntity getGov() {
        return gov;
    }

    public void setGov(POASearchInfoListEntity gov) {
        this.gov = gov;
    }

    public POASearchInfoListEntity getPolitics() {
        return politics;
    }

    public void setPolitics(POASearchInfoListEntity politics) {
        this.politics = politics;
    }

    public POASearchInfoListEntity getInformation() {
        return information;
    }

    public void setInformation(POASearchInfoListEntity information) {
        this.information = information;
    }
}
