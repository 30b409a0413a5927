/*
 * Describes one service entry: its title, the page it opens, whether a bottom element is shown,
 * and a public highlightWord that a list can set for one search's keyword.
 */
package com.drabetro.cloud.politicalofficialaccount.entity;

import java.io.Serializable;

/**
 * A service of an account: its title and the page it opens; highlightWord marks a search's keyword.
 */
public class POAServiceEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String title;
    private String url;
    private boolean isBottomVisible;
    /**
     * A public field with no accessor, read and written directly; it stays null until a search
     * sets it.
     */
    public String highlightWord;

    /**
     * Shows the bottom element by default; a caller has to call setIsBottomVisible(false) to hide
     * it.
     */
    public POAServiceEntity() {
        isBottomVisible = true;
    }

    public POAServiceEntity(String title) {
        // Chains to the no-argument constructor so the bottom default also holds when a title is
        // given.
        this();
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The getter name repeats "Is" because it comes from the field name isBottomVisible.
     */
    public boolean isIsBottomVisible() {
        return isBottomVisible;
    }

    public void setIsBottomVisible(boolean isBottomVisible) {
        this.isBottomVisible = isBottomVisible;
    }
}
