/*
 * Static getters and setters that store app settings through XmlUtils, each under a fixed key with
 * its own default.
 */
package com.drabetro.cloud.base;

import android.content.Context;

import com.cmstopcloud.librarys.utils.XmlUtils;

public class SharePreferenceHelper {

    public static int getLastIgnoreUpdateVersionCode(Context cxt) {
        return XmlUtils.getInstance(cxt).getKeyIntValue("LAST_IGNORE_UPDATE_VERSION_CODE", 0);
    }

    /**
     * The value is stored as "time,code". When nothing is stored the default is the current time
     * and 0, so the result is [now in milliseconds, 0]. A stored value without two comma-separated
     * numbers throws.
     */
    public static long[] getLastRateTimeAndVersionCode(Context cxt) {
        String[] strings = XmlUtils.getInstance(cxt).getKeyStringValue("LAST_RATE_TIME_AND_VERSION_CODE", System.currentTimeMillis() + ",0").split(",");
        long[] longs = new long[2];
        longs[0] = Long.parseLong(strings[0]);
        longs[1] = Long.parseLong(strings[1]);
        return longs;
    }

    public static int getNewsDetailFontSize(Context cxt) {
        return XmlUtils.getInstance(cxt).getKeyIntValue("FIVE_TEXT_SIZE", 1);
    }

    public static boolean getPushListReaded(Context cxt) {
        return XmlUtils.getInstance(cxt).getKeyBooleanValue("PUSH_LIST_READED", true);
    }

    /**
     * The default is the current time in seconds, while the rate time above is in milliseconds.
     */
    public static long getPushListStartDate(Context cxt) {
        return XmlUtils.getInstance(cxt).getKeyLongValue("PUSH_LIST_START_TIME", System.currentTimeMillis() / 1000);

    }

    public static boolean getRead(Context cxt) {
        return XmlUtils.getInstance(cxt).getKeyBooleanValue("USER_AGREEMENT_PRIVACY_READ", false);
    }

    public static boolean hasDetailNewsVoiceExpanded(Context cxt) {
        return XmlUtils.getInstance(cxt).getKeyBooleanValue("DETAIL_NEWS_AUDIO_VOICE_EXPAND", false);
    }

    public static boolean hasShowDetailNewsGuide(Context cxt) {
        return XmlUtils.getInstance(cxt).getKeyBooleanValue("DETAIL_NEWS__GUIDE_SHOW", false);
    }

    public static void setDetailNewsVoiceExpanded(Context cxt, boolean expanded) {
        XmlUtils.getInstance(cxt).saveKey("DETAIL_NEWS_AUDIO_VOICE_EXPAND", expanded);
    }

    public static void setLastIgnoreUpdateVersionCode(Context cxt, int lastIgnoreUpdateVersionCode) {
        XmlUtils.getInstance(cxt).saveKey("LAST_IGNORE_UPDATE_VERSION_CODE", lastIgnoreUpdateVersionCode);
    }

    /**
     * Writes the current time in milliseconds with the fixed code 116, in the format that
     * getLastRateTimeAndVersionCode parses.
     */
    public static void setLastRateTimeAndVersionCode(Context cxt) {
        XmlUtils.getInstance(cxt).saveKey("LAST_RATE_TIME_AND_VERSION_CODE", System.currentTimeMillis() + ",116");
    }

    public static void setNewsDetailFontSize(Context cxt, int textsize) {
        XmlUtils.getInstance(cxt).saveKey("FIVE_TEXT_SIZE", textsize);
    }

    public static void setPushListReaded(Context cxt, boolean readed) {
        XmlUtils.getInstance(cxt).saveKey("PUSH_LIST_READED", readed);
    }

    public static void setPushListStartDate(Context cxt, long startTime) {
        XmlUtils.getInstance(cxt).saveKey("PUSH_LIST_START_TIME", startTime);
    }

    public static void setRead(Context cxt, boolean read) {
        XmlUtils.getInstance(cxt).saveKey("USER_AGREEMENT_PRIVACY_READ", read);
    }

    public static void setShowDetailNewsGuide(Context cxt, boolean isShow) {
        XmlUtils.getInstance(cxt).saveKey("DETAIL_NEWS__GUIDE_SHOW", isShow);
    }

}
