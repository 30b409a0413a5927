package com.wondertek.cj_yun;

/**
 * The cloud half's build settings: its CMS server (the start command and tests point it at the
 * server stand-in), its site and how the guide pages end.
 */
public class AppSettings {

    /** The CMS API address, ending in "/". */
    public static String baseUrl = "https://api.demo-site.example/m.api/v2/";
    /** The live-shopping API address, ending in "/v1/"; its chat socket is "ws://<host>/ws". */
    public static String liveBaseUrl = "https://live.demo-site.example/v1/";
    public static String siteId = "10001";
    public static String secretSign = "";
    /** The guide pages end with an enter button (true) or a tap on the last page (false). */
    public static boolean showGuideEnterButton = true;
}
