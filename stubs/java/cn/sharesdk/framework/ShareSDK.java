/*
 * Stand-in for ShareSDK (closed SDK): keeps each platform's developer settings; hands out its
 * platforms by name.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {

    private static final Map<String, HashMap<String, Object>> DEV_INFO = new HashMap<>();

    public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
        DEV_INFO.put(platform, info);
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
