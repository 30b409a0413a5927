/*
 * Reuses ParseEntityFunc for the state check and for pulling out the data object, then reads the
 * module's array into a list of entities.
 */
package com.drabetro.ctmediacloud.parsefunc;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import rx.functions.Func1;

/**
 * Reads a CMS answer whose module holds a list into a list of entities.
 */
public class ParseListEntityFunc<T> implements Func1<ResponseBody, List<T>> {

    private final ParseEntityFunc<T> entityFunc;

    public ParseListEntityFunc(String functionName, Class<T> classEntity) {
        entityFunc = new ParseEntityFunc<>(functionName, classEntity);
    }

    @Override
    public List<T> call(ResponseBody responseBody) {
        try {
            // Throws CmsException when state is false, before any list is read.
            JSONObject data = entityFunc.data(responseBody.string());
            JSONArray array = data == null ? null : data.getJSONArray(entityFunc.functionName);
            // A missing data object or module key gives an empty list, not null.
            return array == null ? new ArrayList<T>() : array.toJavaList(entityFunc.classEntity);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs in every case, including a failed read or a thrown CmsException.
            responseBody.close();
        }
    }
}
