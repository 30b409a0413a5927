package com.drabetro.client.event.invoker;

import android.content.Context;
import android.text.TextUtils;

import app.shared.core.utils.StatusBarUtils2;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.ctmediacloud.CloudBlobRequest;

/**
 * Builds what a page (web or mini program) gets when it asks for the user.
 */
public class InvokerConfig {

    /**
     * The user's JSON (as the app keeps it) with the login state, the user's id and token, the
     * device id and the status bar height in dp. A page drawn under the status bar (immersive)
     * needs that height to leave room; for other pages it is 0.
     */
    public static JSONObject configUserInfoJson(Context context, JSONObject userJson, UserInfo userInfo, boolean immersive) {
        JSONObject json = userJson != null ? userJson : new JSONObject();
        UserInfo user = userInfo != null ? userInfo : new UserInfo();
        boolean login = !TextUtils.isEmpty(user.userId) && !"anonymous".equals(user.userId);
        json.put("isLogin", login);
        json.put("userId", login ? user.userId : "");
        json.put("token", login && user.token != null ? user.token : "");
        String deviceId = CloudBlobRequest.getInstance().cloudNetWorkConfig != null
                ? CloudBlobRequest.getInstance().cloudNetWorkConfig.deviceId : null;
        json.put("deviceId", deviceId != null ? deviceId : "");
        json.put("statusBarHeight", immersive ? statusBarHeightDp(context) : 0);
        return json;
    }

    private static int statusBarHeightDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(StatusBarUtils2.getStatusBarHeight(context) / density);
    }
}
