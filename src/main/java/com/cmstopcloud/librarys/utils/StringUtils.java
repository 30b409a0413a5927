/*
 * Offers a blank-text check and a builder that appends a map's entries to a URL as a UTF-8
 * percent-encoded query string.
 */
package com.cmstopcloud.librarys.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class StringUtils {

    public static boolean isEmpty(String s) {
        // Whitespace-only text counts as empty here, unlike TextUtils.isEmpty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * The url with the parameters appended as an encoded query string.
     */
    public static String getUrlWithQueryString(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // A url that already has a query gets '&', so the new pairs extend it: "a?x=1" with {y: "b
        // c"} gives "a?x=1&y=b+c".
        builder.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                builder.append('&');
            }
            first = false;
            builder.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return builder.toString();
    }

    private static String encode(String s) {
        try {
            // A null key or value is encoded as an empty string, so a null value yields "key=".
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
