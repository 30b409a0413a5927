package com.drabetro.client.event.uni;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.model.DetailParams;
import com.drabetro.cloud.base.ActivityUtils;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * "pushContent": opens a content's detail screen. Params: "post_id", "content_type", "mp"
 * (a media account's content), "url" (for h5 pages). The module answers the call itself.
 */
public class UniSdkOpenDocDetail {

    /** False when the params name no content or it has no detail screen. */
    public boolean invoke(Context context, JSONObject options, UniJSCallback callback) {
        JSONObject params = options != null ? options.getJSONObject("params") : null;
        if (params == null || TextUtils.isEmpty(params.getString("post_id"))) {
            return false;
        }
        DetailParams detailParams = new DetailParams(params.getBooleanValue("mp"),
                params.getString("post_id"), params.getString("content_type"));
        detailParams.url = params.getString("url");
        return ActivityUtils.startDetailActivity(context, new Intent(), detailParams);
    }
}
