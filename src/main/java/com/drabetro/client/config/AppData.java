package com.drabetro.client.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drabetro.client.data.model.SettingEntity;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.config.CloudNetWorkConfig;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client-half appearance settings that the start data gives.
 */
public class AppData {

    private static final AppData INSTANCE = new AppData();

    public static AppData getInstance() {
        return INSTANCE;
    }

    /** The theme colour as "#RRGGBB"; the app's red until the start data gives another. */
    public static String getThemeColor(Context context) {
        return SharedPreferencesHelper.getInstance(context).getKeyStringValue("theme_color", "#D81E06");
    }

    /** The picture shown while a page loads, from the start data; empty for the app's own. */
    public static String getPageLoadingIcon(Context context) {
        return SharedPreferencesHelper.getInstance(context).getKeyStringValue("page_loading_icon", "");
    }

    /** The sign-ins the server offers, asked on the calling thread; null when it cannot be asked. */
    public SettingEntity getLoginSettings(Context context) {
        CloudNetWorkConfig config = CloudBlobRequest.getInstance().cloudNetWorkConfig;
        if (config == null) {
            return null;
        }
        Request request = new Request.Builder().url(HttpUrl.get(config.baseUrl).resolve(APIConfig.API_SYSTEM_LOGIN_SETTING))
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}")).build();
        try (Response response = config.okHttpClient.newCall(request).execute()) {
            JSONObject answer = JSON.parseObject(response.body().string());
            return answer.getIntValue("code") == 0 ? answer.getObject("data", SettingEntity.class) : null;
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
