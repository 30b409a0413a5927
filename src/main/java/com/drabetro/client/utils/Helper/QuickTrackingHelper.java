/*
 * Sends user analytics to the QuickTracking SDK. Startup calls preInitQuickTracking and then
 * initQuickTracking, which ends by syncing the login state through onProfileSignInOrOff; that
 * method can be called again whenever login changes, and it either registers the user's global
 * properties or clears them. Screens report page views with paired start and end calls on a fixed
 * page ID, clicks with onEventObject, and playback time with a timer whose ID is returned by
 * eventTimerStart and passed back to pause, resume and end. The event maps repeat one set of
 * article fields, read from whichever entity type the screen holds, with publish times converted
 * to milliseconds by getCurrentCreateDate.
 */
package com.drabetro.client.utils.Helper;

import android.content.Context;

import com.drabetro.client.data.model.BlogWorksEntity;
import com.drabetro.client.data.model.NewsDetailEntity;
import com.drabetro.client.data.model.NewsItemEntity;
import com.drabetro.client.data.model.UserInfo;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.common.LogUtil;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.quick.qt.analytics.QtTrackAgent;
import com.quick.qt.commonsdk.QtConfigure;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The class has no fields, so it keeps nothing between calls; any state lives inside the SDK.
 */
public class QuickTrackingHelper {

    /**
     * QuickTracking SDK 预初始化
     */
    public static void preInitQuickTracking(Context context) {
        //上报域名
        QtConfigure.setCustomDomain("https://mediadata.xuexi.cn:8443/", "https://mediadata.xuexi.cn:8443/");
        QtConfigure.setLogEnabled(false);
        //关闭框架自动采集页面
        QtTrackAgent.enableFragmentPageCollection(false);
        /*
          关闭SDK SDK Monitor 功能
          */
        QtConfigure.enableSDKMonitor(false);
        // preInit runs last, after the report domains, logging, automatic fragment page collection
        // and the SDK monitor have been set.
        QtConfigure.preInit(context, "YOUR_QT_APP_KEY","haerbin");
    }

    /**
     * QuickTracking SDK 正式初始化
     */
    public static void initQuickTracking(Context context) {
        // Full init is followed at once by a login sync, so the SDK profile matches what
        // AccountUtils reports at startup.
        QtConfigure.init(context, "YOUR_QT_APP_KEY","haerbin", 1, "");
        /**
         * 用户登录或退出
         */
        onProfileSignInOrOff(context);
    }

    /**
     * 用户登录或退出
     */
    public static void onProfileSignInOrOff(Context context) {
        // When logged in, the user ID becomes the SDK profile and the global properties are
        // rebuilt. When logged out, the profile is signed off and the global properties are
        // cleared, so a later user does not carry over the previous user's properties.
        if(AccountUtils.isLogin(context)){
            QtTrackAgent.onProfileSignIn(AccountUtils.getUserId(context));
            initGlobalProperties(context);
        }else {
            QtTrackAgent.onProfileSignOff();
            QtTrackAgent.clearGlobalProperties(context);
        }
    }

    /**
     * 获取设备ID
     */
    public static String printDeviceId(Context context) {
        // Reads the SDK's device identifier and writes it to the debug log before returning it.
        String deviceID = QtConfigure.getUMIDString(context);
        LogUtil.d("QuickTrackingHelper", "QT SDK设备ID device_id = " + deviceID);
        return deviceID;
    }

    /**
     * 用户属性
     */
    public static void initGlobalProperties(Context context) {
        // A fresh map is filled only with usable values: empty strings and non-positive numbers
        // are left out rather than sent as blanks.
        Map<String, Object> properties = new HashMap<>();

        // Called only for its log line; the returned ID is not used here.
        printDeviceId(context);
        // Login is checked again here because this public method can also be called directly; when
        // logged out it clears the properties instead of registering them.
        if (AccountUtils.isLogin(context)) {
            UserInfo userInfo = AccountUtils.getUserInfo(context);
            //登录用户的 ID
            putIfNotEmpty(properties, "_user_id", AccountUtils.getUserId(context));
            //账号注册方式
            putIfNotEmpty(properties, "registration_source", userInfo.third_channel);
            //账号注册时间
            if (userInfo.register_time > 0) {
                // register_time is scaled by 1000 in the same way getCurrentCreateDate scales
                // publish times, so 1000 becomes 1,000,000. The 1000L literal keeps the product in
                // long arithmetic.
                properties.put("first_account_regist_date", userInfo.register_time * 1000L);
            }
            //账号用户性别
            putIfNotEmpty(properties, "gender", convertGender(userInfo.sex));
            //账号用户年龄
            int age = AccountUtils.getAge(context);
            // Age is sent only when it is positive, so a result of 0 or less from
            // AccountUtils.getAge leaves the key out.
            if (age > 0) {
                properties.put("age", age);
            }
            //设置用户全局属性
            QtTrackAgent.registerGlobalProperties(context, properties);
        } else {
            QtTrackAgent.clearGlobalProperties(context);
        }
    }

    /**
     * Skips the key whenever StringUtils.isEmpty reports the value as empty, so no blank user ID,
     * registration source or gender reaches the SDK.
     */
    private static void putIfNotEmpty(Map<String, Object> properties, String key, String value) {
        if (!StringUtils.isEmpty(value)) {
            properties.put(key, value);
        }
    }

    /**
     * Only the exact strings male and female map to labels. Because the literal comes first in
     * equals, a null sex falls through without an exception. Null, like any other value, yields
     * the empty string, which putIfNotEmpty then drops.
     */
    private static String convertGender(String sex) {
        if ("male".equals(sex)) return "男";
        if ("female".equals(sex)) return "女";
        return "";
    }

    /**
     * home 首页事件 home_pg
     */
    public static void trackHomePageEvent(Context context, boolean start, String channelName, String current_channel_name) {
        // start=true opens home_pg and attaches its properties, and start=false closes it. Both
        // branches use the same page ID, so calls pair up as start then end.
        if (start) {
            QtTrackAgent.onPageStart("home_pg");
            Map<String, Object> property = new HashMap<>();
            //相关事件
            property.put("event_type", "pageview");
            //页面辨识码
            property.put("current_page_id", "home_pg");
            //页面中文名称
            property.put("current_page_name", "首页");
            //页面名称
            property.put("current_page_title", channelName);
            //点击时的频道名称
            property.put("current_channel_name", current_channel_name);
            // Properties are attached after onPageStart, under the same home_pg ID.
            QtTrackAgent.setPageProperty(context, "home_pg", property);
        } else {
            QtTrackAgent.onPageEnd("home_pg");
        }
    }

    /**
     * home 首页 点击事件  home_clk
     */
    public static void trackHomePageClickEvent(Context context, NewsItemEntity newsEntity, String current_channel_name) {
        // Builds one click event for a feed item. newsEntity is read without a null check, so
        // callers must pass a non-null entity.
        Map<String, Object> property = new HashMap<>();
        //相关事件
        property.put("event_type", "click");
        //事件 ID
        property.put("event_code", "home_clk");

        //点击的稿件标题
        property.put("article_name", newsEntity.title);
        //点击的稿件内容类型
        property.put("article_type", newsEntity.contentType);
        //点击稿件作者
        property.put("article_author", newsEntity.author);
        //稿件原创（是/否）
        property.put("originality", newsEntity.statement ? "是" : "否");
        // 页面中文名称
        property.put("current_page_name", "首页");
        //页面辨识码
        property.put("current_page_id", "home_pg");
        //页面名称
        property.put("current_page_title", current_channel_name);
        //点击稿件的稿件ID
        property.put("article_id", newsEntity.postId);
        //稿件发布时间
        property.put("current_create_date", getCurrentCreateDate(newsEntity.publishAt));

        //点击专题时的专题名称
        if ("topic".equals(newsEntity.contentType)) {
            // Only items whose contentType is exactly topic also get special_topic_name, which is
            // set to the item's title.
            property.put("special_topic_name", newsEntity.title);
        }

        // The last argument ties the click to home_pg, the same page ID that trackHomePageEvent
        // opens and closes.
        QtTrackAgent.onEventObject(context, "home_clk", property, "home_pg");
    }

    /**
     * detail 文章详情事件 article_details_pg
     */
    public static void trackDetailsPageEvent(Context context, boolean start, NewsDetailEntity newsDetailEntity) {
        // Unlike the home page, properties are attached on the end call, just before onPageEnd, so
        // the entity only has to be available when the page closes.
        if (start) {
            QtTrackAgent.onPageStart("article_details_pg");
        } else {
            // With a null entity the end call returns before onPageEnd, so no end is reported for
            // that visit.
            if (newsDetailEntity == null) {
                return;
            }
            Map<String, Object> property = new HashMap<>();
            //相关事件
            property.put("event_type", "pageview");
            // 页面中文名称
            property.put("current_page_name", "稿件详情\u2eda");
            //页面辨识码
            property.put("current_page_id", "article_details_pg");
            //页面名称
            property.put("current_page_title", newsDetailEntity.title);
            //点击的稿件标题
            property.put("article_name", newsDetailEntity.title);
            //点击的稿件内容类型
            property.put("article_type", newsDetailEntity.contentType);
            //点击稿件作者
            property.put("article_author", newsDetailEntity.author);
            //稿件原创（是/否）
            property.put("originality", newsDetailEntity.statement ? "是" : "否");
            //点击稿件的稿件ID
            property.put("article_id", newsDetailEntity.postId);
            //稿件发布时间
            property.put("current_create_date", getCurrentCreateDate(newsDetailEntity.publishAt));

            //点击专题时的专题名称
            if ("topic".equals(newsDetailEntity.contentType)) {
                property.put("special_topic_name", newsDetailEntity.title);
            }
            // Properties are set while the page is still open, and then onPageEnd follows with the
            // same page ID.
            QtTrackAgent.setPageProperty(context, "article_details_pg", property);
            QtTrackAgent.onPageEnd("article_details_pg");
        }
    }

    /**
     * detail 文章详情事件 article_details_pg
     */
    public static void trackVideoDetailsPageEvent(Context context, boolean start, BlogWorksEntity videoEntity) {
        // article_details
        if (start) {
            // Video works report under the same article_details_pg ID and the same field set as
            // articles, with the values read from BlogWorksEntity.
            QtTrackAgent.onPageStart("article_details_pg");
        } else {
            if (videoEntity == null) {
                return;
            }
            Map<String, Object> property = new HashMap<>();
            //相关事件
            property.put("event_type", "pageview");
            // 页面中文名称
            property.put("current_page_name", "稿件详情\u2eda");
            //页面辨识码
            property.put("current_page_id", "article_details_pg");
            //页面名称
            property.put("current_page_title", videoEntity.title);
            //点击的稿件标题
            property.put("article_name", videoEntity.title);
            //点击的稿件内容类型
            property.put("article_type", videoEntity.contentType);
            //点击稿件作者
            property.put("article_author", videoEntity.author);
            //稿件原创（是/否）
            property.put("originality", videoEntity.statement ? "是" : "否");
            //点击稿件的稿件ID
            property.put("article_id", videoEntity.postId);
            //稿件发布时间
            property.put("current_create_date", getCurrentCreateDate(videoEntity.publishAt));

            //点击专题时的专题名称
            if ("topic".equals(videoEntity.contentType)) {
                property.put("special_topic_name", videoEntity.title);
            }
            QtTrackAgent.setPageProperty(context, "article_details_pg", property);

            QtTrackAgent.onPageEnd("article_details_pg");
        }

    }

    /**
     * detail 文章详情事件 article_details_clk
     */
    public static void reportDetailsPageClickEvent(Context context, String button_name, NewsDetailEntity newsDetailEntity) {
        // Returns without reporting when there is no entity, because every article field below is
        // read from it.
        if (newsDetailEntity == null) {
            return;
        }
        Map<String, Object> property = new HashMap<>();

        //相关事件
        property.put("event_type", "click");
        // 页面中文名称
        property.put("current_page_name", "稿件详情\u2eda");
        //页面辨识码 PAGE_ID
        property.put("current_page_id", "article_details_pg");
        //事件 ID
        property.put("event_code", "article_details_clk");
        //按钮名称
        property.put("button_name", button_name);
        //页面名称
        property.put("current_page_title", newsDetailEntity.title);
        //点击的稿件标题
        property.put("article_name", newsDetailEntity.title);
        //点击的稿件内容类型
        property.put("article_type", newsDetailEntity.contentType);
        //点击稿件作者
        property.put("article_author", newsDetailEntity.author);
        //稿件原创（是/否）
        property.put("originality", newsDetailEntity.statement ? "是" : "否");
        //点击稿件的稿件ID
        property.put("article_id", newsDetailEntity.postId);
        //稿件发布时间
        property.put("current_create_date", getCurrentCreateDate(newsDetailEntity.publishAt));

        //点击专题时的专题名称
        if ("topic".equals(newsDetailEntity.contentType)) {
            property.put("special_topic_name", newsDetailEntity.title);
        }

        QtTrackAgent.onEventObject(context, "article_details_clk", property, "article_details_pg");
    }

    /**
     * detail 文章详情事件 article_details_result
     */
    public static void reportDetailsPageClickResultEvent(Context context, String button_name, String button_status, String share_channel_name, NewsDetailEntity newsDetailEntity) {
        if (newsDetailEntity == null) {
            return;
        }
        // share_channel_name is added only when it is non-empty. button_name and button_status are
        // always put as given, and a HashMap accepts null values for them.
        Map<String, Object> property = new HashMap<>();
        //分享渠道名称
        if (!StringUtils.isEmpty(share_channel_name)) {
            property.put("share_channel_name", share_channel_name);
        }
        //相关事件
        property.put("event_type", "click");
        // 页面中文名称
        property.put("current_page_name", "稿件详情\u2eda");
        //页面辨识码 PAGE_ID
        property.put("current_page_id", "article_details_pg");
        //事件 ID
        property.put("event_code", "article_details_result");
        //按钮名称
        property.put("button_name", button_name);
        //按钮状态
        property.put("button_status", button_status);
        //页面名称
        property.put("current_page_title", newsDetailEntity.title);
        //点击的稿件标题
        property.put("article_name", newsDetailEntity.title);
        //点击的稿件内容类型
        property.put("article_type", newsDetailEntity.contentType);
        //点击稿件作者
        property.put("article_author", newsDetailEntity.author);
        //稿件原创（是/否）
        property.put("originality", newsDetailEntity.statement ? "是" : "否");
        //点击稿件的稿件ID
        property.put("article_id", newsDetailEntity.postId);
        //稿件发布时间
        property.put("current_create_date", getCurrentCreateDate(newsDetailEntity.publishAt));

        //点击专题时的专题名称
        if ("topic".equals(newsDetailEntity.contentType)) {
            property.put("special_topic_name", newsDetailEntity.title);
        }

        // Reported as article_details_result under article_details_pg, a separate event from
        // article_details_clk for the same button.
        QtTrackAgent.onEventObject(context, "article_details_result", property, "article_details_pg");
    }

    /**
     * publishAt is treated as seconds and scaled to milliseconds, for example 1500 gives
     * 1,500,000. A value of 0 or less falls back to the current time from new Date().
     */
    private static long getCurrentCreateDate(long publishAt) {
        if (publishAt <= 0) {
            return new Date().getTime();
        } else {
            return publishAt * 1000L;
        }
    }

    /**
     *  视频数据
     */
    public static void setTimerProperties(String timeId, NewsDetailEntity entity) {
        // Attaches article fields to the timer named by timeId; eventTimerStart calls this right
        // after the timer starts. The entity is read without a null check.
        Map<String, Object> property = new HashMap<>();

        //点击的稿件标题
        property.put("article_name", entity.title);
        //点击的稿件内容类型
        property.put("article_type", entity.contentType);
        //点击稿件作者
        String authorOrSource = entity.author;
        // An empty author is replaced by sourceAlias, which is put as it is even if it is empty
        // too.
        if (StringUtils.isEmpty(authorOrSource)) {
            authorOrSource = entity.sourceAlias;
        }
        property.put("article_author", authorOrSource);
        //点击稿件的稿件ID
        property.put("article_id", entity.postId);
        //稿件原创（是/否）
        property.put("originality", entity.statement ? "是" : "否");
        //页面中文名称
        property.put("current_page_name", "音视频播放");
        //页面辨识码
        property.put("current_page_id", "manuscript_play");
        //稿件发布时间
        property.put("current_create_date", getCurrentCreateDate(entity.publishAt));
        //专题名称
        if ("topic".equals(entity.contentType)) {
            property.put("special_topic_name", entity.title);
        }

        QtTrackAgent.setTimerProperties(timeId, property);
    }


    /**
     * Same keys and values as the NewsDetailEntity overload, read from a list item, so playback
     * started from a list reports the same fields as playback started from a detail page.
     */
    public static void setTimerProperties(String timeId, NewsItemEntity entity) {
        Map<String, Object> property = new HashMap<>();
        //点击的稿件标题
        property.put("article_name", entity.title);
        //点击的稿件内容类型
        property.put("article_type", entity.contentType);
        //点击稿件作者
        String authorOrSource = entity.author;
        if (StringUtils.isEmpty(authorOrSource)) {
            authorOrSource = entity.sourceAlias;
        }
        property.put("article_author", authorOrSource);
        //点击稿件的稿件ID
        property.put("article_id", entity.postId);
        //稿件原创（是/否）
        property.put("originality", entity.statement ? "是" : "否");
        //页面中文名称
        property.put("current_page_name", "音视频播放");
        //页面辨识码
        property.put("current_page_id", "manuscript_play");
        //稿件发布时间
        property.put("current_create_date", getCurrentCreateDate(entity.publishAt));
        //专题名称
        if ("topic".equals(entity.contentType)) {
            property.put("special_topic_name", entity.title);
        }
        QtTrackAgent.setTimerProperties(timeId, property);
    }


    public static String eventTimerStart(Context context, NewsDetailEntity entity) {
        // The timer event is named manuscript_play in all three overloads. The returned ID is the
        // handle the caller keeps and later passes to eventTimerPause, eventTimerResume and
        // eventTimerEnd.
        String timeId = QtTrackAgent.eventTimerStart(context, "manuscript_play");
        setTimerProperties(timeId, entity);
        return timeId;
    }

    public static String eventTimerStart(Context context, NewsItemEntity entity) {
        String timeId = QtTrackAgent.eventTimerStart(context, "manuscript_play");
        setTimerProperties(timeId, entity);
        return timeId;
    }


    /**
     * Differs from the other two overloads only in current_page_name; the page ID stays
     * manuscript_play.
     */
    public static void setTimerProperties(String timeId, BlogWorksEntity entity) {
        Map<String, Object> property = new HashMap<>();
        //点击的稿件标题
        property.put("article_name", entity.title);
        //点击的稿件内容类型
        property.put("article_type", entity.contentType);
        //点击稿件作者
        String authorOrSource = entity.author;
        if (StringUtils.isEmpty(authorOrSource)) {
            authorOrSource = entity.sourceAlias;
        }
        property.put("article_author", authorOrSource);
        //点击稿件的稿件ID
        property.put("article_id", entity.postId);
        //稿件原创（是/否）
        property.put("originality", entity.statement ? "是" : "否");
        //页面中文名称
        property.put("current_page_name", "短视频播放");
        //页面辨识码
        property.put("current_page_id", "manuscript_play");
        //稿件发布时间
        property.put("current_create_date", getCurrentCreateDate(entity.publishAt));
        //专题名称
        if ("topic".equals(entity.contentType)) {
            property.put("special_topic_name", entity.title);
        }

        QtTrackAgent.setTimerProperties(timeId, property);
    }

    public static String eventTimerStart(Context context, BlogWorksEntity entity) {
        String timeId = QtTrackAgent.eventTimerStart(context, "manuscript_play");
        setTimerProperties(timeId, entity);
        return timeId;
    }

    public static void eventTimerEnd(String timeId) {
        // An ID that StringUtils.isEmpty treats as empty, such as one from a timer that was never
        // started, turns end into a no-op. Pause and resume below use the same guard.
        if (StringUtils.isEmpty(timeId)) return;
        QtTrackAgent.eventTimerEnd(timeId);
    }

    public static void eventTimerPause(String timeId) {
        if (StringUtils.isEmpty(timeId)) return;
        QtTrackAgent.eventTimerPause(timeId);
    }

    public static void eventTimerResume(String timeId) {
        if (StringUtils.isEmpty(timeId)) return;
        QtTrackAgent.eventTimerResume(timeId);
    }


}
