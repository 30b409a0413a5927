/*
 * Reads the two flags from a fastjson object; getBooleanValue gives false for a missing key, and a
 * null json throws NullPointerException.
 */
package com.drabetro.client.data.model;

import com.alibaba.fastjson.JSONObject;

/** The signed-in user's relation to one content: liked, collected. */
public class UserRelated {

    public boolean isLike;
    public boolean isCollect;

    public static UserRelated createUserRelatedFromJson(JSONObject json) {
        UserRelated related = new UserRelated();
        related.isLike = json.getBooleanValue("is_like");
        related.isCollect = json.getBooleanValue("is_collect");
        return related;
    }
}
