package com.drabetro.ctmediacloud.parsefunc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.ctmediacloud.base.CmsException;

import java.io.IOException;

import okhttp3.ResponseBody;
import rx.functions.Func1;

/**
 * Reads a CMS answer `{"state":true,"data":{"<module>":...}}` into the module's entity. Asked for
 * a String, it gives the whole answer; either way a `state:false` answer becomes a CmsException
 * with the server's code and error.
 */
public class ParseEntityFunc<T> implements Func1<ResponseBody, T> {

    protected final String functionName;
    protected final Class<T> classEntity;

    public ParseEntityFunc(String functionName, Class<T> classEntity) {
        this.functionName = functionName;
        this.classEntity = classEntity;
    }

    @Override
    public T call(ResponseBody responseBody) {
        try {
            return call(responseBody.string());
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            responseBody.close();
        }
    }

    public T call(String response) {
        if (classEntity == String.class) {
            JSONObject json = JSON.parseObject(response);
            if (json != null && json.containsKey("state") && !json.getBooleanValue("state")) {
                throw new CmsException(response, json.getIntValue("code"), json.getString("error"));
            }
            return classEntity.cast(response);
        }
        return parse(data(response));
    }

    /**
     * The answer's data, after its state is checked.
     */
    protected JSONObject data(String response) {
        JSONObject json = JSON.parseObject(response);
        if (!json.getBooleanValue("state")) {
            throw new CmsException(response, json.getIntValue("code"), json.getString("error"));
        }
        return json.getJSONObject("data");
    }

    protected T parse(JSONObject data) {
        return data == null ? null : data.getObject(functionName, classEntity);
    }
}
