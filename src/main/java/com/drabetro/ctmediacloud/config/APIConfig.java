/*
 * Holds API path segment names as string constants and has no behaviour of its own. All are
 * compile-time constants, so Java copies their values into each class that uses them, and changing
 * one means recompiling those classes too.
 */
package com.drabetro.ctmediacloud.config;

public class APIConfig {

    public static final String API_BASE_URL="";
    /**
     * API_START_CACHE has the same "cache" value as ModuleConfig.MODULE_CACHE, and API_START the
     * same "start" as ModuleConfig.MOUDLE_START.
     */
    public static final String API_START_CACHE="cache";
    public static final String API_CTMEDIA="ctmedia";
    public static final String API_VIDEO_DETAIL="video";
    public static final String API_START="start";
    public static final String API_PLAYER="player";
    public static final String API_ARTICLE_DETAIL="article";
    public static final String API_SPECIAL_DETAIL="special";
    public static final String API_GALLERY_DETAIL="gallery";
    public static final String API_NEWS_LIST="menudata";
    public static final String API_SHARE="share";
    public static final String API_IMPORTANT_NEWS_PUSH="pushlog";
    public static final String API_TV_BROADCAST="streamradio";
    public static final String API_STREAM="stream";
    public static final String API_RELATED="related";
    public static final String API_POSTER="poster";
    public static final String API_POLITICAL="political";
    public static final String API_GOVMEDIA="govmedia";
    public static final String API_COMMENT="comment";
    public static final String API_NOTIFY="notify";
    public static final String API_CITY="weathercity";
    public static final String API_WEATHER="weather";
    public static final String API_DIGG="digg";
    public static final String API_CREDIT="credit";
    public static final String API_PROPERTY="property";
    public static final String API_GOODS="goods";
    public static final String API_STAT="stat";
    /**
     * API_ARTICLE_DETAIL_POSTER, API_ARTICLE_DETAIL_RELATED and API_ARTICLE_DETAIL_SHARE repeat
     * the values of API_POSTER, API_RELATED and API_SHARE. They are separate constants, so editing
     * one member of a pair leaves the other unchanged.
     */
    public static final String API_ARTICLE_DETAIL_POSTER="poster";
    public static final String API_ARTICLE_DETAIL_RELATED="related";
    public static final String API_ARTICLE_DETAIL_SHARE="share";
    public static final String API_REPORT="report";
    public static final String API_LINK_DETAIL="link";
    public static final String API_LIVE_DETAIL="live";
    /**
     * API_NEWS_DIGG repeats the "digg" value of API_DIGG in the same way.
     */
    public static final String API_NEWS_DIGG="digg";
    public static final String API_SEARCHA="search";
    public static final String API_MEMBER="member";
    public static final String API_MOBILE="mobile";
    public static final String API_SLIDE_NEWS ="contentslide";
    public static final String API_CONTRIBUTE ="contribute";
    public static final String API_GOVERMENT_GETMENU = "app/govaffairs";
    public static final String API_FEEDBACK = "feedback";
    public static final String API_DUI_BA = "credits/duiba/login";
    public static final String API_TWOWEI = "app/twowei";
    public static final String API_SUBSCRIBE="app/subscribe";
    public static final String API_AUDIO_DETAIL="audio";
    public static final String API_LOG_SET="log/set";
    public static final String API_UPLOADQUERY="uploadquery";
    public static final String API_YOULIAO ="youliao";
    public static final String API_CHAT ="chat";
    public static final String API_POLITICS="app/politics";
    public static final String API_INVITE = "app/invited";
    public static final String API_INTEFARLMALL="app/mall";
    public static final String API_SERVICE = "service";
    public static final String API_JSSDK_UPLOAD = "upload";

}
