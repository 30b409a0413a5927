package com.drabetro.client.data.model;

import java.io.Serializable;

/**
 * One picture of a gallery post (NewsDetailEntity.gallery).
 */
public class PayLoad implements Serializable {

    public String url; // 图片地址
    public String description; // 图片说明
}
