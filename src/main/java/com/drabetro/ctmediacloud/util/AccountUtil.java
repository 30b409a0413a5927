/*
 * Reads the signed-in account from JSON stored in preferences, parsing it again on each call, and
 * gives its token and member id or clears it.
 */
package com.drabetro.ctmediacloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.config.AppConfig;

/**
 * The network layer's view of the signed-in account, stored as JSON under AppConfig.ACCOUNT_INFO.
 */
public class AccountUtil {

    public static AccountEntity getAccountEntity(Context context) {
        String json = XmlUtils.getInstance(context).getKeyStringValue(AppConfig.ACCOUNT_INFO, "");
        // Nothing stored means no account, so null is returned.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any parse failure also gives null, so a damaged record reads as signed out.
            return FastJsonTools.createJsonBean(json, AccountEntity.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getToken(Context context) {
        AccountEntity entity = getAccountEntity(context);
        // Never null: no account or no token gives "", ready to put into a header or parameter.
        return entity == null || entity.getToken() == null ? "" : entity.getToken();
    }

    public static String getMemberId(Context context) {
        AccountEntity entity = getAccountEntity(context);
        return entity == null || entity.getMemberid() == null ? "" : entity.getMemberid();
    }

    public static void clearAccount(Context context) {
        // After this, getAccountEntity returns null and the getters return "" until another
        // account is saved.
        XmlUtils.getInstance(context).removeKey(AppConfig.ACCOUNT_INFO);
    }
}
