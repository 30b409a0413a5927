package com.drabetro.client.event.invoker;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.cloud.base.ActivityUtils;

/**
 * Opens one of the app's own functions (an app or menu of the start data) by its "menu_id".
 */
public class JsSdkOpenBuildAppEntity {

    /** False when the params name no menu. */
    public boolean openBuildInApp(Context context, String params) {
        JSONObject json = JSONObject.parseObject(params);
        if (json == null || !json.containsKey("menu_id")) {
            return false;
        }
        ActivityUtils.startActivityForMenu(context, json.getIntValue("menu_id"));
        return true;
    }
}
