package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * The member module's answer about an account (getmember): the account under "info".
 */
public class SocialLoginEntity implements Serializable {

    private AccountEntity info;

    public AccountEntity getInfo() {
        return info;
    }

    public void setInfo(AccountEntity info) {
        this.info = info;
    }
}
