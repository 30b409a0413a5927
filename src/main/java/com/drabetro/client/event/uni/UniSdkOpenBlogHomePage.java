package com.drabetro.client.event.uni;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * "pushMpUser": opens a media account's home page. Params: "mp_user_id". The module answers the
 * call itself.
 */
public class UniSdkOpenBlogHomePage {

    /** The client half's media account home page; it reads "mpUserId". */
    private static final String BLOG_HOME_PAGE_ACTIVITY = "com.drabetro.client.ui.blog.homepage.BlogHomePageActivity";

    /** False without an account id, or when the screen is not there. */
    public boolean invoke(Context context, JSONObject options, UniJSCallback callback) {
        JSONObject params = options != null ? options.getJSONObject("params") : null;
        String mpUserId = params != null ? params.getString("mp_user_id") : null;
        if (TextUtils.isEmpty(mpUserId)) {
            return false;
        }
        Intent intent = new Intent().setClassName(context, BLOG_HOME_PAGE_ACTIVITY);
        intent.putExtra("mpUserId", mpUserId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
