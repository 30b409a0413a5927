/*
 * Answers the mini program's getSiteInfo call with the app's name, package, version name and code,
 * its theme color, and the API, H5 and upload domains from SwitchServerUtils. The answer always
 * carries code 0.
 */
package com.drabetro.client.event.uni;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.config.AppData;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.common.AppUtils;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

/**
 * "getSiteInfo": answers with the app and the servers it uses (the client half's server setting),
 * so a mini program can call the same site: {"code":0,"data":{...},"message":"success"}.
 */
public class UniSdkGetSiteInfo {

    public void invoke(Context context, JSONObject options, UniJSCallback callback) {
        // With no callback the call does nothing, since the answer could not be delivered.
        if (callback == null) {
            return;
        }
        JSONObject data = new JSONObject();
        data.put("appName", AppUtils.getAppName(context));
        data.put("packageName", context.getPackageName());
        data.put("versionName", versionName(context));
        data.put("versionCode", AppUtils.getVerCode(context));
        data.put("themeColor", AppData.getThemeColor(context));
        data.put("apiDomain", SwitchServerUtils.getLocalDomain(context));
        data.put("h5Domain", SwitchServerUtils.getH5Domain(context));
        data.put("uploadDomain", SwitchServerUtils.getUploadDomain(context));
        JSONObject json = new JSONObject();
        json.put("code", 0);
        json.put("data", data);
        json.put("message", "success");
        callback.invoke(json);
    }

    /**
     * Reads versionName from the package manager. A null name and a NameNotFoundException both
     * give an empty string, so this field of the answer is never null.
     */
    private static String versionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
