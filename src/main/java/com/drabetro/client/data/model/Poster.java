package com.drabetro.client.data.model;

import java.io.Serializable;

/** One poster (ad slide): its picture, the page it opens and the address its click is reported to. */
public class Poster implements Serializable {
    public int adType;
    public String advertiser;
    public String requestUrl;
    public String thumb;
    public String url;
}
