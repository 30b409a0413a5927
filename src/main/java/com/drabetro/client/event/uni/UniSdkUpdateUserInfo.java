package com.drabetro.client.event.uni;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.event.invoker.InvokerConfig;
import com.drabetro.client.utils.AccountUtils;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * "updateUser": a mini program has changed the user's profile. The params' fields (server keys:
 * alias, avatar, sign, sex, birthday) replace those of the signed-in user the app keeps, and the
 * answer carries the user as "getUserInfo" gives it; code -1 when nobody is signed in.
 */
public class UniSdkUpdateUserInfo {

    public void invoke(Context context, JSONObject options, UniJSCallback callback) {
        JSONObject params = options != null ? options.getJSONObject("params") : null;
        UserInfo user = AccountUtils.isLogin(context) ? AccountUtils.getUserInfo(context) : null;
        JSONObject json = new JSONObject();
        if (user == null) {
            json.put("code", -1);
            json.put("data", new JSONObject());
            json.put("message", "未登录");
        } else {
            if (params != null) {
                if (params.containsKey("alias")) {
                    user.alias = params.getString("alias");
                }
                if (params.containsKey("avatar")) {
                    user.avatar = params.getString("avatar");
                }
                if (params.containsKey("sign")) {
                    user.sign = params.getString("sign");
                }
                if (params.containsKey("sex")) {
                    user.sex = params.getString("sex");
                }
                if (params.containsKey("birthday")) {
                    user.birthday = params.getString("birthday");
                }
            }
            AccountUtils.refreshUserInfo(context, user);
            JSONObject userJson = (JSONObject) JSON.toJSON(user);
            json.put("code", 0);
            json.put("data", InvokerConfig.configUserInfoJson(context, userJson, user, false));
            json.put("message", "success");
        }
        if (callback != null) {
            callback.invoke(json);
        }
    }
}
