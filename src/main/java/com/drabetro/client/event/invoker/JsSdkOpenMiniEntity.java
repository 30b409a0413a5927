package com.drabetro.client.event.invoker;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.R;
import com.drabetro.client.utils.CustomToastUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Opens a WeChat mini program through the WeChat app. Params: "user_name" (the mini program's
 * original id, gh_...), "path" (its page, optional), "type" (0 release, 1 test, 2 preview).
 */
public class JsSdkOpenMiniEntity {

    /** The app id WXHelper.regToWX registers with WeChat. */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /** False when the params name no mini program or WeChat cannot take the request. */
    public boolean openMiniApp(Context context, String params) {
        JSONObject json = JSONObject.parseObject(params);
        String userName = json != null ? json.getString("user_name") : null;
        if (TextUtils.isEmpty(userName)) {
            return false;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            CustomToastUtils.show(context, R.string.wechat_not_installed);
            return false;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = json.getString("path");
        int type = json.getIntValue("type");
        req.miniprogramType = type == WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST || type == WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW
                ? type : WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}
