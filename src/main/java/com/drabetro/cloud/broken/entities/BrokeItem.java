/*
 * Serializable holder for a reader's news tip, keeping its report id and title, so it can be
 * carried in an Intent or Bundle.
 */
package com.drabetro.cloud.broken.entities;

import java.io.Serializable;

/**
 * A reader's news tip (broke item): its id and title.
 */
public class BrokeItem implements Serializable {

    private static final long serialVersionUID = 1L;
    private String reportid;
    private String title;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
