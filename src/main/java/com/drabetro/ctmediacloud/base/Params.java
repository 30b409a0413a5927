/*
 * Collects request parameters as strings, in the order they were added, for Retrofit query or
 * field maps.
 */
package com.drabetro.ctmediacloud.base;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query or form parameters of a request, kept as strings; a null value is left out.
 */
public class Params {

    /**
     * LinkedHashMap keeps keys in insertion order, so the parameters go out in that order.
     */
    private final Map<String, String> urlParams = new LinkedHashMap<>();

    public Params() {
    }

    public Params(Map<String, String> params) {
        putAll(params);
    }

    public void put(String key, Object value) {
        if (key != null && value != null) {
            // A null key or value is dropped and a repeated key overwrites; for example,
            // put("page", 2) stores "2".
            urlParams.put(key, String.valueOf(value));
        }
    }

    public void putAll(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                put(entry.getKey(), entry.getValue());
            }
        }
    }

    public void removeKey(String key) {
        urlParams.remove(key);
    }

    /**
     * Returns the live map, so changes made through it show in later requests.
     */
    public Map<String, String> getUrlParams() {
        return urlParams;
    }
}
