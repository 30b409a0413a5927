/*
 * Stores the signed-in account as a JSON string under ACCOUNT_INFO in XmlUtils storage and parses
 * it again on each read, so every getter sees the latest saved value and nothing is cached here.
 * Read, parse and write failures are printed and swallowed; a failed read yields null, which the
 * getters turn into empty strings, false or null.
 */
package com.drabetro.cloud.base;

import android.content.Context;
import android.text.TextUtils;

import com.drabetro.cloud.entities.AccountEntity;
import com.drabetro.ctmediacloud.util.AccountUtil;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.cmstopcloud.librarys.utils.XmlUtils;

public class AccountUtils {
    public static AccountEntity getAccountEntity(Context context) {
        AccountEntity mAccountEntity = null;
        try {
            // Any exception while reading or parsing leaves the result null.
            mAccountEntity = FastJsonTools.createJsonBean(XmlUtils.getInstance(context).getKeyStringValue(AppConfig.ACCOUNT_INFO, ""), AccountEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mAccountEntity;
    }

    public static void setAccountEntity(Context context, AccountEntity accountEntity) {
        AccountEntity old = getAccountEntity(context);
        // Carries encodeInfo over when the new entity lacks it but belongs to the same member: if
        // stored member 42 has encodeInfo, saving member 42 without it keeps the old encodeInfo,
        // while saving member 43 does not.
        if (old!=null&&accountEntity != null && accountEntity.getEncodeInfo() == null && old.getEncodeInfo() != null && old.getMemberid().equals(accountEntity.getMemberid())) {
            accountEntity.setEncodeInfo(old.getEncodeInfo());
        }
        try {
            XmlUtils.getInstance(context).saveKey(AppConfig.ACCOUNT_INFO, FastJsonTools.createJsonString(accountEntity));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAccount(Context context) {
        try {
            XmlUtils.getInstance(context).removeKey(AppConfig.ACCOUNT_INFO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isLogin(Context context) {
        AccountEntity accountEntity = getAccountEntity(context);
        // Being logged in means a stored entity with a non-empty member id; an entity that has
        // other fields but an empty id counts as logged out.
        if (accountEntity == null || TextUtils.isEmpty(accountEntity.getMemberid())) {
            return false;
        }
        return true;
    }

    public static String getMemberId(Context context) {
        AccountEntity accountEntity = getAccountEntity(context);
        if(accountEntity==null||TextUtils.isEmpty(accountEntity.getMemberid())){
            return "";
        }
        return accountEntity.getMemberid();
    }

    public static String getMemberAvator(Context context) {
        AccountEntity accountEntity = getAccountEntity(context);
        if (accountEntity == null) {
            return "";
        }
        // Unlike the other getters, a stored entity's thumb is returned as is, so it may be null
        // rather than "".
        return accountEntity.getThumb();
    }

    public static String getNickName(Context context) {
        AccountEntity accountEntity = getAccountEntity(context);
        if(accountEntity==null||TextUtils.isEmpty(accountEntity.getNickname())){
            return "";
        }
        return accountEntity.getNickname();
    }

    public static String getToken(Context context) {
        // Reads through AccountUtil rather than this class's getAccountEntity, so the token comes
        // from that helper's source.
        AccountEntity accountEntity= AccountUtil.getAccountEntity(context);
        if(accountEntity==null||TextUtils.isEmpty(accountEntity.getToken())){
            return "";
        }
        return accountEntity.getToken();
    }

    public  static String getCertHtml(Context context){
        AccountEntity accountEntity=AccountUtils.getAccountEntity(context);
        if(accountEntity!=null){
            return  accountEntity.getCert_html();
        }else {
            return  null;
        }
    }
}
