package com.drabetro.cloud.moments.entities;

import java.io.Serializable;

/**
 * A member or topic picked while writing a post: its id and name.
 */
public class UserBean implements Serializable {
    private int userId;
    private String userName;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
