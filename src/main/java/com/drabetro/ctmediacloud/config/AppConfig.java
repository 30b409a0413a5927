/*
 * Stores two per-app cache timestamps as strings in XmlUtils key-value storage, building each key
 * from a prefix, an underscore and the app id. The get methods return "0" when nothing has been
 * saved, so callers see "0" until the first save.
 */
package com.drabetro.ctmediacloud.config;

import android.content.Context;

import com.cmstopcloud.librarys.utils.XmlUtils;

public class AppConfig {

    public static final String SHARE_CACHETIME="app_cachetime";
    public static final String START_CACHETIME="start_cachetime";
    public static final String ACCOUNT_INFO="account_info";
    public static String getShareCacheTimeKey(String appid){

        // For app id 12 the key is app_cachetime_12, and a null appid gives app_cachetime_null
        // through string concatenation.
        return SHARE_CACHETIME+"_"+appid;
    }

    public static String getShareCachetime(Context context,String appid){
        return XmlUtils.getInstance(context).getKeyStringValue(getShareCacheTimeKey(appid),"0");
    }

    public static String getStartCacheTimeKey(String appid){
        return START_CACHETIME+"_"+appid;
    }

    public static String getStartCachetime(Context context,String appid){
        return XmlUtils.getInstance(context).getKeyStringValue(getStartCacheTimeKey(appid), "0");
    }

    public static void saveShareCacheTime(Context context,String appid,String value){

        XmlUtils.getInstance(context).saveKey(getShareCacheTimeKey(appid), value);

    }
    public static void saveStartCacheTime(Context context,String appid,String value){

        XmlUtils.getInstance(context).saveKey(getStartCacheTimeKey(appid), value);

    }

}
