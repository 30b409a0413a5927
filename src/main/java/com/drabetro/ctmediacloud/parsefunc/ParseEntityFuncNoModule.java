package com.drabetro.ctmediacloud.parsefunc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Like ParseEntityFunc for answers whose data is the entity itself, not keyed by module (the live
 * API).
 */
public class ParseEntityFuncNoModule<T> extends ParseEntityFunc<T> {

    public ParseEntityFuncNoModule(Class<T> classEntity) {
        super(null, classEntity);
    }

    /** Parsed from its text: the Kotlin entities' list setters take wildcard types, which toJavaObject refuses. */
    @Override
    protected T parse(JSONObject data) {
        return data == null ? null : JSON.parseObject(data.toJSONString(), classEntity);
    }
}
