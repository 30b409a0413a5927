package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The member's level information ("degree_info" of the user info), kept as the server gives it.
 */
public class DegreeInfo implements Serializable {

    public JSONObject values;

    /**
     * Returns null for a null input.
     */
    public static DegreeInfo createDegreeInfoFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        DegreeInfo data = new DegreeInfo();
        data.values = jsonObject;
        return data;
    }
}
