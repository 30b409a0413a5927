package com.drabetro.ctmediacloud.util;

import java.util.Map;
import java.util.TreeMap;

public class SignUtil {

    /**
     * The request's signature: the MD5 of its parameters sorted by name as name=value&..., then
     * the site's secret and the time.
     */
    public static String getSignStr(Map<String, String> params, String secret, String time) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        builder.append(secret).append(time);
        return MD5.md5(builder.toString());
    }
}
