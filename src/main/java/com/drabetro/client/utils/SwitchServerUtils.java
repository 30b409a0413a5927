/*
 * Stores the five server domains under fixed keys through SharedPreferencesHelper and reads four
 * of them back. Each getter falls back to its APPConfig demo value while nothing is saved under
 * its key. The getters read the settings on every call and keep no copy, so the next read sees a
 * new save.
 */
package com.drabetro.client.utils;

import android.content.Context;

import com.drabetro.client.config.APPConfig;
import com.drabetro.common.SharedPreferencesHelper;

/**
 * The servers the client half talks to, kept in the settings; the demo servers until others are
 * saved (the start command and tests save the stand-in's address here).
 */
public class SwitchServerUtils {

    /**
     * The arguments are saved in parameter order, one key each; swapping two arguments stores one
     * server under the other's key without any error.
     */
    public static void saveServerInfo(Context context, String localDomain, String uploadDomain, String h5Domain, String wzDomain, String tjDomain) {
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context);
        sp.saveKey("local_domain", localDomain);
        sp.saveKey("upload_domain", uploadDomain);
        sp.saveKey("h5_domain", h5Domain);
        sp.saveKey("wz_domain", wzDomain);
        sp.saveKey("tj_domain", tjDomain);
    }

    public static String getLocalDomain(Context context) {
        return SharedPreferencesHelper.getInstance(context).getKeyStringValue("local_domain", APPConfig.LOCAL_DOMAIN_DEMO);
    }

    public static String getUploadDomain(Context context) {
        return SharedPreferencesHelper.getInstance(context).getKeyStringValue("upload_domain", APPConfig.UPLOAD_DOMAIN_DEMO);
    }

    public static String getH5Domain(Context context) {
        return SharedPreferencesHelper.getInstance(context).getKeyStringValue("h5_domain", APPConfig.H5_DOMAIN_DEMO);
    }

    public static String getTjDomain(Context context) {
        return SharedPreferencesHelper.getInstance(context).getKeyStringValue("tj_domain", APPConfig.TJ_DOMAIN_DEMO);
    }
}
