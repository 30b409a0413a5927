/*
 * Keeps the signed-in user's profile as one in-memory UserInfo, backed by a JSON copy under the
 * "user_info" preference key, and answers account questions from it. getUserInfo is the read path
 * every getter goes through: it returns the cached object, or else loads and parses the stored
 * JSON, and it discards a record that has no token. saveUserInfo replaces the whole profile,
 * refreshUserInfo merges server fields into the cached one, and clearUserInfo empties both copies.
 * Each of these three writes the preference and then notifies QuickTrackingHelper. Only the save
 * and refresh methods are synchronized on the class.
 */
package com.drabetro.client.utils;

import android.content.Context;
import android.text.TextUtils;

import com.drabetro.client.CloudBlobApplication;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.push.PushConfig;
import com.drabetro.client.utils.Helper.QuickTrackingHelper;
import com.cmstopcloud.librarys.utils.FastJsonTools;
import com.drabetro.common.SharedPreferencesHelper;

import java.util.Calendar;

public class AccountUtils {
    /**
     * In-memory copy shared by every method. Null means nothing is loaded yet or the user has
     * signed out, and getUserInfo refills it lazily from preferences.
     */
    private static UserInfo mUserInfo;
    /**
     * userId value that marks a guest record, so isLogin reports signed out even though a UserInfo
     * exists.
     */
    public static final String ANONYMOUS = "anonymous";
    //男
    public static final String GENDER_MALE = "male";
    //女
    public static final String GENDER_FEMALE = "female";

    /**
     * 是否登陆
     * @param context
     * @return
     */
    public static boolean isLogin(Context context) {
        // Goes through getUserInfo, so a stored record without a token is cleared here and counts
        // as signed out.
        UserInfo userInfo = getUserInfo(context);
        if (userInfo == null || ANONYMOUS.equals(userInfo.userId)) {
            return false;
        }
        return true;
    }

    /**
     * These profile getters return null, not an empty string, when no user is loaded, so callers
     * must null-check the result.
     */
    public static String getAvatar(Context context){
        UserInfo userInfo = getUserInfo(context);
        return userInfo != null ? userInfo.avatar : null;
    }

    public static String getAlias(Context context){
        UserInfo userInfo = getUserInfo(context);
        return userInfo != null ? userInfo.alias : null;
    }

    public static String getSign(Context context){
        UserInfo userInfo = getUserInfo(context);
        return userInfo != null ? userInfo.sign : null;
    }

    /**
     * 清除用户登陆信息
     *
     * @param context
     */
    public static void clearUserInfo(Context context) {
        // Writing an empty string rather than removing the key is enough, because getUserInfo
        // treats empty JSON as no user and returns null.
        SharedPreferencesHelper sp = SharedPreferencesHelper.getInstance(context);
        sp.saveKey("user_info", "");
        // Dropping the cache is required, or getUserInfo would keep returning the old user from
        // memory.
        mUserInfo = null;
        // Shuts down every running UniMP through the application before the tracking helper is
        // told the profile changed.
        CloudBlobApplication.closeAllRunningUniMPs();
        QuickTrackingHelper.onProfileSignInOrOff(context);
    }

    /**
     * Merges a fresh server copy into the cached profile instead of replacing it, so fields not
     * copied here, such as userId and jPushId, keep their stored values. token and avatar are
     * overwritten only by non-empty values, while every other listed field is copied even when
     * null.
     */
    synchronized public static void refreshUserInfo(Context context, UserInfo userInfo) {
        // Reads the field directly without loading from preferences, so with no cache the incoming
        // object replaces whatever record is stored.
        UserInfo mUserInfo = AccountUtils.mUserInfo;
        if (mUserInfo != null && userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.token)) {
                AccountUtils.mUserInfo.token = userInfo.token;
            }
            AccountUtils.mUserInfo.alias = userInfo.alias;
            AccountUtils.mUserInfo.register_time = userInfo.register_time;
            AccountUtils.mUserInfo.sex = userInfo.sex;
            AccountUtils.mUserInfo.birthday = userInfo.birthday;
            AccountUtils.mUserInfo.third_channel = userInfo.third_channel;
            AccountUtils.mUserInfo.sign = userInfo.sign;
            AccountUtils.mUserInfo.mpUserId = userInfo.mpUserId;
            AccountUtils.mUserInfo.mpStatus = userInfo.mpStatus;
            AccountUtils.mUserInfo.state = userInfo.state;
            AccountUtils.mUserInfo.is_expired = userInfo.is_expired;
            AccountUtils.mUserInfo.is_close = userInfo.is_close;
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                AccountUtils.mUserInfo.avatar = userInfo.avatar;
            }
            AccountUtils.mUserInfo.tel = userInfo.tel;
            // 审核状态
            AccountUtils.mUserInfo.avatarReviewing = userInfo.avatarReviewing;
            AccountUtils.mUserInfo.aliasReviewing = userInfo.aliasReviewing;
            AccountUtils.mUserInfo.signReviewing = userInfo.signReviewing;

            AccountUtils.mUserInfo.degreeInfo = userInfo.degreeInfo;
            AccountUtils.mUserInfo.fansNum = userInfo.fansNum;
            AccountUtils.mUserInfo.followersNum = userInfo.followersNum;
            AccountUtils.mUserInfo.integral = userInfo.integral;
            AccountUtils.mUserInfo.commentCount = userInfo.commentCount;
            AccountUtils.mUserInfo.showDegree = userInfo.showDegree;

            AccountUtils.mUserInfo.showTaskCenter = userInfo.showTaskCenter;
            AccountUtils.mUserInfo.nnia = userInfo.nnia;
        } else if (AccountUtils.mUserInfo == null) {
            // Reached when there is no cache; when the cache exists but userInfo is null, neither
            // branch runs and the cache is just saved again.
            AccountUtils.mUserInfo = userInfo;
        }
        String json = null;
        try {
            // If serialization throws, json stays null and that null is what gets written to
            // preferences.
            json = FastJsonTools.createJsonString(AccountUtils.mUserInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferencesHelper spHelper = SharedPreferencesHelper.getInstance(context);
        spHelper.saveKey("user_info", json);
        // Refreshes global tracking properties instead of signalling a sign-in, since the account
        // itself has not changed.
        QuickTrackingHelper.initGlobalProperties(context);
    }

    /**
     * 保存用户登陆信息
     *
     * @param context
     * @param userInfo
     */
    synchronized public static void saveUserInfo(Context context, UserInfo userInfo) {
        // A null profile is ignored, so this cannot sign the user out; clearUserInfo does that.
        if (userInfo == null) {
            return;
        }
        // The push alias is registered before persisting, and this happens even if the JSON step
        // below fails.
        PushConfig.setJPushAlias(context, userInfo.jPushId);
        String json = null;
        try {
            json = FastJsonTools.createJsonString(userInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cache becomes the caller's own object, so any later change the caller makes to it
        // shows up in every getter.
        mUserInfo = userInfo;
        SharedPreferencesHelper spHelper = SharedPreferencesHelper.getInstance(context);
        spHelper.saveKey("user_info", json);
        QuickTrackingHelper.onProfileSignInOrOff(context);
    }

    /**
     * 返回用户信息json串，如果未登陆，则返回""，如果已登陆，返回数据
     *
     * @param context
     * @return
     */
    public static String getUserInfoJson(Context context) {
        SharedPreferencesHelper spHelper = SharedPreferencesHelper.getInstance(context);
        // Reads straight from preferences and bypasses the cache, returning "" when nothing is
        // stored or after clearUserInfo.
        return spHelper.getKeyStringValue("user_info", "");
    }

    /**
     * 获得用户信息
     *
     * @param context
     * @return
     */
    public static UserInfo getUserInfo(Context context) {
        // Fast path: once the profile is loaded, preferences are not read again until the cache is
        // cleared.
        if(mUserInfo!=null){
            return mUserInfo;
        }
        SharedPreferencesHelper spHelper = SharedPreferencesHelper.getInstance(context.getApplicationContext());
        String userInfoJson = spHelper.getKeyStringValue("user_info", "");
        if (TextUtils.isEmpty(userInfoJson)) {
            return null;
        }
        // A parse failure is swallowed and leaves mUserInfo null, so the method returns null
        // without clearing the stored JSON, and the next call parses it again.
        try {
            mUserInfo = FastJsonTools.createJsonBean(userInfoJson, UserInfo.class);
        } catch (Exception e) {
        }
        // A record without a token is treated as invalid; it is wiped, and the call returns null.
        if (mUserInfo != null && TextUtils.isEmpty(mUserInfo.token)) {
            // clearUserInfo also closes UniMPs and notifies tracking, so an ordinary getter call
            // can trigger those side effects.
            clearUserInfo(context);
            return null;
        }
        return mUserInfo;
    }

    public static boolean isTaskCenterAvailable(Context context){
        UserInfo userInfo = getUserInfo(context);
        if(userInfo==null){
            return false;
        }
        return userInfo.showTaskCenter;
    }


    /**
     * 获得手机号
     *
     * @param context
     * @return
     */
    public static String getMobile(Context context) {
        UserInfo userInfo = getUserInfo(context);
        return userInfo != null ? userInfo.tel : null;
    }

    /**
     * 获得token
     *
     * @param context
     * @return
     */
    public static String getToken(Context context) {
        UserInfo userInfo = getUserInfo(context);
        return userInfo != null ? userInfo.token : null;
    }

    /**
     * 返回极光推送服务注册码,此码可以用来定位推送服务特定的用户
     *
     * @param context
     * @return
     */
    public static String getJPushId(Context context) {
        UserInfo userInfo = getUserInfo(context);
        return userInfo != null ? userInfo.jPushId : null;
    }

    /**
     * 获得用户ID
     *
     * @param context
     * @return
     */
    public static String getUserId(Context context) {
        UserInfo userInfo = getUserInfo(context);
        return userInfo != null ? userInfo.userId : null;
    }

    /**
     * 获得媒体ID, 如果为空是个人用户，不为空是媒体用户
     *
     * @param context
     * @return
     */
    public static String getMpUserId(Context context) {
        UserInfo userInfo = getUserInfo(context);
        return userInfo != null ? userInfo.mpUserId : null;
    }

    /**
     * 判断当前用户是否是媒体用户
     *
     * @param context
     * @return
     */
    public static boolean isMp(Context context) {
        UserInfo userInfo = getUserInfo(context);
        // A media account is one with a non-empty mpUserId; a null or empty value means a personal
        // account.
        return userInfo == null ? false : !TextUtils.isEmpty(userInfo.mpUserId);
    }

    /**
     * 判断当前登陆用户是不是你自己,通过文章的 mp uid标识符
     *
     * @param context
     * @param mpUid
     * @return
     */
    public static boolean isYourSelf(Context context, String mpUid) {
        UserInfo userInfo = getUserInfo(context);
        // Returns false for a null or empty mpUid, so two accounts that both lack an mpUserId
        // never count as the same user.
        return userInfo == null ? false : mpUid != null && !TextUtils.isEmpty(mpUid) && mpUid.equals(userInfo.mpUserId);
    }

    /**
     * 判断当前你登陆用户是不是你自己, 通过发表人的参数
     *
     * @param context
     * @param reportUserId 文章 reporter > reported uid
     * @return
     */
    public static boolean isYourSelfReporter(Context context, String reportUserId) {
        UserInfo userInfo = getUserInfo(context);
        // Same rule as isYourSelf, but it compares against userId, so an empty reportUserId never
        // matches.
        return userInfo == null ? false : reportUserId != null && !TextUtils.isEmpty(reportUserId) && reportUserId.equals(userInfo.userId);
    }

    /**
     * 获取生日， 年龄
     *
     * @param context
     * @return
     */
    public static int getAge(Context context) {
        UserInfo userInfo = getUserInfo(context);
        if (userInfo == null || TextUtils.isEmpty(userInfo.birthday)) {
            return 0;
        }
        try {
            // Splits on runs of -, /, . or whitespace, so year-month-day and year/month/day forms
            // both give three parts; any further tokens, such as a time, are ignored.
            String[] birthdayArray = userInfo.birthday.split("[-/.\\s]+");
            if (birthdayArray.length < 3) {
                return 0;
            }
            int year = Integer.parseInt(birthdayArray[0]);
            int monthOfYear = Integer.parseInt(birthdayArray[1]);
            int day = Integer.parseInt(birthdayArray[2]);
            int age = getAge(year, monthOfYear, day);
            // A negative result, such as a birthday in the future, becomes 0, and parse errors
            // also fall through to 0.
            return age > 0 ? age : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Counts whole years: the difference between the years, minus one if this year's birthday has
     * not come yet. Example: someone born in month 5, day 20 of a year 30 years back, checked in
     * month 3, gets 30, then month index 2 is below 4, so the result is 29.
     */
    private static int getAge(int year, int month, int day) {
        Calendar birthdayCal = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1. Calendar is lenient by default, so an
        // out-of-range day such as 31 in a 30-day month rolls into the next month before the
        // comparison.
        birthdayCal.set(year, month - 1, day);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthdayCal.get(Calendar.YEAR);
        int monthNow = now.get(Calendar.MONTH);
        int monthBirth = birthdayCal.get(Calendar.MONTH);
        if (monthNow < monthBirth) {
            age--;
        } else if (monthNow == monthBirth) {
            int dayNow = now.get(Calendar.DAY_OF_MONTH);
            int dayBirth = birthdayCal.get(Calendar.DAY_OF_MONTH);
            if (dayNow < dayBirth) {
                age--;
            }
        }
        return age;
    }

}
