package com.drabetro.client.data.model;

import java.io.Serializable;
import java.util.List;

/** A start ad: a picture (model 0) or a video (model 1), shown timeSize seconds; postId is its detail. */
public class StartAdEntity implements Serializable {
    public String adId;
    public String creativeId;
    public String advertiser;
    public int model;
    public String postId;
    public String requestUrl;
    public String showUrl;
    public List<String> showUrls;
    public String thumbBottom;
    public int timeSize;
    public String videoUrl;
}
