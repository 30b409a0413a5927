package com.drabetro.client.data.model;

import java.io.Serializable;

/** Which sign-ins the server offers: WeChat, Weibo, QQ, the national network identity. */
public class SettingEntity implements Serializable {
    public boolean isWechat;
    public boolean isWeibo;
    public boolean isQQ;
    public boolean isNnia;
}
