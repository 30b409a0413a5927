/*
 * Wraps a single logout boolean, given at construction and later changeable through setLogout.
 */
package com.drabetro.cloud.moments.entities;

public class LogoutEntity {
    private boolean isLogout;

    public LogoutEntity(boolean isLogout) {
        this.isLogout = isLogout;
    }

    public boolean isLogout() {
        return isLogout;
    }

    public void setLogout(boolean logout) {
        isLogout = logout;
    }
}
