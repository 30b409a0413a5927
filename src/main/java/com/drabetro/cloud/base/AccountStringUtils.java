/*
 * Builds account-related title strings by inserting the app's display name into a string resource.
 * The name is the short name from the cached splash start settings when those settings exist and
 * the name is non-empty; otherwise it is the app_name resource.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.drabetro.cloud.entities.SplashStartEntity;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.wondertek.cj_yun.R;

/**
 * 账号绑定帮助类
 */
public class AccountStringUtils {
    /**
     * 获取app中绑定CMStop Cloud账号的标题文字
     */
    public static String getCloudAccount(Context context){
            return String.format(context.getString(R.string.account), getCloudName(context));
    }

    /**
     * The resource at id should take one string argument; a format with more specifiers than that
     * makes String.format throw.
     */
    public static String getCloudAccountOther(Context context, int id){
        return String.format(context.getString(id),getCloudName(context));
    }

    private static String getCloudName(Context context){
        SplashStartEntity splashStartEntity = AppData.getInstance().getSplashStartEntity(context);
        String appName = context.getString(com.zt.player.R.string.app_name);
        if (splashStartEntity != null && splashStartEntity.getSupersetting() != null && !StringUtils.isEmpty(splashStartEntity.getSupersetting().getShortname())) {
            appName = splashStartEntity.getSupersetting().getShortname();
        }
        return appName;
    }
}
