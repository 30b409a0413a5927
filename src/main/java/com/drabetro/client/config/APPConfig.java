/*
 * Builds full client URLs by joining a domain from SwitchServerUtils with fixed paths:
 * getLocalDomain for the captcha endpoint and the live chat socket, getUploadDomain for two upload
 * roots, and getH5Domain for the web pages. It also holds domain strings for four server groups,
 * cache file names and two menu indices. Each getter asks for the domain again on every call, so a
 * URL string built before the domain changes keeps the old host.
 */
package com.drabetro.client.config;

import android.content.Context;

import com.drabetro.client.utils.SwitchServerUtils;

/**
 * app拓展配置，不同的项目定制化开发请配置本类
 */
public class APPConfig {

    /**
     * 通用的fileprovider authorities
     */
    public static final String FILE_PROVIDER = "com.drabetro.icecityplus.fileprovider";

    // 起始页广告，menu广告保存的文件名称
    public static final String AD_CACHE_NAME = "menu_ad_cache";
    public static final String SEARCH_HISTORY_HOT_FILE = "search_history_hot_file";
    public static final String LOGIN_SETTING = "login_setting_cache";

    //菜单项
    public static final int MENU_MAIN = 0;
    public static final int MENU_BLOG = 1;

    //正式服务器API地址
    public static String LOCAL_DOMAIN =   "https://api.main-site.example";
    public static String TJ_DOMAIN = "https://stat.main-site.example";
    public static String WZ_DOMAIN = "https://wz.main-site.example";
    public static String H5_DOMAIN = "https://h5.main-site.example";
    public static String UPLOAD_DOMAIN = "https://upload.main-site.example";

    //演示服务器API地址
    public static String LOCAL_DOMAIN_DEMO = "https://api.demo-site.example";
    public static String TJ_DOMAIN_DEMO = "https://stat.demo-site.example";
    public static String WZ_DOMAIN_DEMO = "https://wz.demo-site.example";
    public static String H5_DOMAIN_DEMO = "https://h5.demo-site.example";
    public static String UPLOAD_DOMAIN_DEMO = "https://upload.demo-site.example";

    //体验服务器API地址
    public static String LOCAL_DOMAIN_EXPERIENCE = "https://api2-x.trial-site.example";
    public static String TJ_DOMAIN_EXPERIENCE = "https://stat-x.trial-site.example";
    public static String WZ_DOMAIN_EXPERIENCE = "https://wz2-x.trial-site.example";
    public static String H5_DOMAIN_EXPERIENCE = "https://h52-x.trial-site.example";
    public static String UPLOAD_DOMAIN_EXPERIENCE = "https://upload-x.trial-site.example";

    // 预发布服务地址
    public static String LOCAL_DOMAIN_PRE_RELEASE = "https://api.r.main-site.example";
    public static String TJ_DOMAIN_PRE_RELEASE = "https://stat.r.main-site.example";
    public static String WZ_DOMAIN_PRE_RELEASE = "https://wz.r.main-site.example";
    public static String H5_DOMAIN_PRE_RELEASE = "https://h5.r.main-site.example";
    public static String UPLOAD_DOMAIN_PRE_RELEASE = "https://upload.r.main-site.example";

    public static String getCaptchaVcodeUrl(Context context) {
        String baseUrl = SwitchServerUtils.getLocalDomain(context);
        return baseUrl + APIConfig.API_CAPTCHA_VCODE;
    }

    //直播弹幕
    public static String getLiveWebSocketUrl(Context context) {
        String baseUrl = SwitchServerUtils.getLocalDomain(context);
        return "wss" + baseUrl.substring(baseUrl.indexOf("://"), baseUrl.length()) + "/connection/websocket";
    }

    public static String getUploadServer(Context context) {
        // Ends in a slash like getReportUploadServer, which differs only in using maple instead of
        // cape.
        return SwitchServerUtils.getUploadDomain(context) + "/cape/v1/upload/";
    }

    public static String getReportUploadServer(Context context) {
        return SwitchServerUtils.getUploadDomain(context) + "/maple/v1/upload/";
    }

    public static String getServiceUrl(Context context) {
        // Every H5 getter from here on asks SwitchServerUtils for the H5 domain and appends a
        // fixed path under /davmu, except getPointsMallUrl, which uses /kodakh5/.
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/nav";
    }

    public static String getPointsMallUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/kodakh5/";
    }

    public static String getFeedbackUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/feedback";
    }

    public static String getPrivacyUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/agreement/privacy_policy";
    }

    public static String getThirdPartyInformationSharingListUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/agreement/third-parties-information";
    }

    public static String getAgreementUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/agreement/user_agreement";
    }

    public static String getAboutUsUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        // The version query parameter is part of the literal path, not read at runtime, so it
        // stays the same until this line is edited.
        return h5Domain + "/davmu/aboutus?version=4.0.30";
    }

    public static String getCancelAccountNoticeUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/agreement/cancellation_policy";
    }

    public static String getPoliticalUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/political";
    }

    public static String getInviteUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/invite";
    }

    public static String getSignRulesUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/agreement/signin_remark";
    }

    public static String getCollectUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/collection";
    }

    public static String getCommentUrl(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/comment";
    }

    public static String getBlogAuthentication(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        // The three blog getters share /davmu/apply and differ only in the last segment: form,
        // upgrade and state.
        return h5Domain + "/davmu/apply/form";
    }

    public static String getBlogInstitutionAuthentication(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/apply/upgrade";
    }

    public static String getBlogState(Context context) {
        String h5Domain = SwitchServerUtils.getH5Domain(context);
        return h5Domain + "/davmu/apply/state";
    }
}
