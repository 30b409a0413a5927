/*
 * Converts between JSON text and objects of a given class through fastjson's static parser and
 * writer, keeping no state.
 */
package com.cmstopcloud.librarys.utils;

import com.alibaba.fastjson.JSON;

/**
 * JSON to and from entities (fastjson).
 */
public class FastJsonTools {

    public static <T> T createJsonBean(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static String createJsonString(Object object) {
        return JSON.toJSONString(object);
    }
}
