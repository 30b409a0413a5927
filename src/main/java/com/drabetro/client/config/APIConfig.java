/*
 * Holds the relative REST paths the client calls, as string constants that mostly join one of four
 * package-private prefixes with an endpoint path, while a few write out their own root. The
 * constants carry no host: APPConfig shows one being joined with the domain from
 * SwitchServerUtils, so API_CAPTCHA_VCODE ends up as that domain plus "/peony/v3/captcha/v2/play".
 * Every field is a compile-time constant, so classes that read them receive the value when they
 * compile and must be rebuilt after an edit here.
 */
package com.drabetro.client.config;

/**
 * api通信地址，不同的项目请在此处修改
 */
public class APIConfig {

    /**
     * Prefix for most main-site endpoints, e.g. API_SYSTEM_AGREEMENT becomes
     * "/peony/v1/system/person"; constants below that write "/peony/v1" out by hand do not follow
     * an edit to it.
     */
    static final String apiVer = "/peony/v1";
    /**
     * Same root as apiVer with a v3 segment; API_APPLET_INFO spells "/peony/v3" out literally and
     * so would not follow an edit here.
     */
    static final String apiNewVer = "/peony/v3";
    /**
     * Used only by the five constants from API_OA_HOMEPAGE to API_OA_MATRIX; other OA-named paths
     * sit under apiNewVer or apiMPVer instead.
     */
    static final String apiOAVer = "/guzzle/v3";
    /**
     * Same root as apiOAVer with a v1 segment; it serves most blog and MP paths, two message
     * paths, API_OA_MP_REGION and API_OA_NEWS_PB_VOICE.
     */
    static final String apiMPVer = "/guzzle/v1";

    // common
    public static final String API_SYSTEM_AGREEMENT = apiVer + "/system/person";

    public static final String API_UPDATE_APK = apiVer + "/system/version";

    public static final String API_MENU_LIST = apiVer + "/group";

    /**
     * Same value as API_NEWS_LIST_SUBSCRIBE; the two are separate constants, so editing one leaves
     * the other unchanged.
     */
    public static final String API_SUBSCRIBE = apiVer + "/subscribe";


    public static final String API_START_AD = apiVer + "/ad";

    /**
     * The "/ad" endpoint of API_START_AD under the v3 prefix, giving "/peony/v3/ad" rather than
     * "/peony/v1/ad".
     */
    public static final String API_START_AD_GROUP = apiNewVer + "/ad";

    public static final String API_START_AD_GROUP_STAT = apiNewVer + "/ad/stat";

    public static final String API_POSTER = apiVer + "/poster";

    /**
     * An absolute path with its own root, so prefix edits never reach it; the same holds for
     * API_VOTES, API_CLIENT_ACTIVE_LOG, API_CLIENT_USAGE_DURATION_LOG, API_FORM_SIGN_LIST and
     * API_LIVE_SEARCH.
     */
    public static final String API_POSTER_STAT = "/poster/v1/api/poster/stat";

    public static final String API_SECTION_SORT = apiVer + "/section/sort";

    // news list
    public static final String API_NEWS_LIST = apiVer + "/content";

    public static final String API_NEWS_LIST_SUBSCRIBE = apiVer + "/subscribe";

    /**
     * Resolves to the same "/peony/v1/collection" as API_COLLECT.
     */
    public static final String API_NEWS_LIST_COLLECT = apiVer + "/collection";

    // 主站
    public static final String API_POSTER_SYSTEM = apiVer + "/ad/system";

    public static final String API_SHARE = apiVer + "/share";

    public static final String API_COLLECT = apiVer + "/collection";


    public static final String API_COMMENT = apiVer + "/comment";

    public static final String API_LIKE = apiVer + "/star";

    public static final String API_REPORT = apiVer + "/system/report";

    public static final String API_USER_RELATED = apiNewVer + "/content";

    public static final String API_IP_LOCATION = apiVer + "/system/ip/location";

    /**
     * Ends in a slash, unlike most constants here, so text concatenated onto it starts a new path
     * segment; the same goes for the other slash-ended paths such as API_OA_NEWS_DETAIL_PRELOAD,
     * both PB voice paths, API_TIME_LINE_LIST and the two LBS paths.
     */
    public static final String API_NEWS_DETAIL_PRELOAD = apiNewVer + "/canna/post/";
    public static final String API_OA_NEWS_DETAIL_PRELOAD = apiNewVer + "/canna/mp/";

    public static final String API_VOTES = "/yucca/open/v1/votes";

    public static final String API_HOT_WORD = apiVer + "/search/hot-words";

    public static final String API_SEARCH = apiVer + "/search";

    public static final String API_PERSONAL_COLLECTION = apiNewVer + "/personal-collection";

    //注销账号
    public static final String API_CANCEL_ACCOUNT = apiVer + "/account/cancel";

    //退出登录
    public static final String API_LOGIN_OUT = apiVer + "/account/logout";

    public static final String API_CAPTCHA_VCODE = apiNewVer + "/captcha/v2/play";

    public static final String API_SEND_SMS_CODE = apiVer + "/vcode";

    public static final String API_FIND_PASSWORD = apiVer + "/account/password/find";

    public static final String API_VERIFY_CODE = apiNewVer + "/account/password/find/verify";

    /**
     * The v3 form of the API_FIND_PASSWORD path, "/peony/v3/account/password/find", while
     * API_VERIFY_CODE adds /verify to it.
     */
    public static final String API_CHANGE_PASSWORD = apiNewVer + "/account/password/find";


    public static final String API_SEND_SMS_AUTH = apiVer + "/auth";

    public static final String API_SYSTEM_LOGIN_SETTING = apiVer + "/system/loginsetting";

    public static final String API_SYSTEM_THIRD_LOGIN = apiVer + "/account/third/login";

    public static final String API_BIND_PHONE = apiVer + "/account/third/bind";

    public static final String API_TASK_CENTER = apiVer + "/taskcenter";

    public static final String API_SIGN_IN = apiVer + "/taskcenter/signin";

    public static final String API_INTEGRAL = apiVer + "/taskcenter/integral";

    public static final String API_INTEGRAL_DETAILED = apiVer + "/taskcenter/integrallog";

    public static final String API_PUSH_TASK = apiVer + "/taskcenter/openpush";

    public static final String API_NEWS_LIST_HISTORY = apiNewVer + "/visit/history";
    //播放时长领积分
    public static final String API_VIDEO_VIEWING = apiVer + "/taskcenter/read";
    public static final String API_LIVE_VIEWING = apiVer + "/taskcenter/live";

    public static final String API_OA_HOMEPAGE = apiOAVer + "/homepage";

    public static final String API_OA_LABEL_LIST = apiOAVer + "/label_list";

    public static final String API_OA_RECOMMEND_ACCOUNTS = apiOAVer + "/recommend/accounts";

    /**
     * Differs from API_CONTENTS_RELATED, which is "/peony/v3/contents/related"; this one is
     * "/guzzle/v3/content/related", singular content under the OA prefix.
     */
    public static final String API_OA_CONTENTS_RELATED2 = apiOAVer + "/content/related";

    public static final String API_OA_MATRIX = apiOAVer + "/matrix";

    public static final String API_OA_MP_REGION = apiMPVer + "/mp/region";

    public static final String API_MP_NEWS_LIST = apiMPVer + "/content";

    public static final String API_BLOG_CATEGORY = apiMPVer + "/mp/catalog";

    public static final String API_BLOG_ATTENTION_LIST = apiMPVer + "/mp";

    public static final String API_MY_BLOG_CONTENT = apiMPVer + "/mp/content";

    public static final String API_BLOG_DETAIL = apiMPVer + "/content";

    public static final String API_BLOG_FOLLOW = apiMPVer + "/mp/follow";

    public static final String API_BLOG_ATTENTION_STATE = apiMPVer + "/mp/is_followed";

    public static final String API_BLOG_MAIN_INFO = apiMPVer + "/mp/info";

    public static final String API_MP_COLLECT = apiMPVer + "/collection";

    public static final String API_MP_COMMENT = apiMPVer + "/comment";

    public static final String API_MP_LIKE = apiMPVer + "/star";

    public static final String API_OA_NEWS_PB_VOICE = apiMPVer + "/article/pb_voice/";

    public static final String API_MP_SEARCH = apiMPVer + "/search";

    public static final String API_MP_POSTER = apiMPVer + "/poster";

    public static final String API_MP_SHARE = apiMPVer + "/share";

    public static final String API_REPORT_DISCLAIMER = apiNewVer + "/clue_report/agreements/disclaimer";
    public static final String API_REPORT_POSTER = apiNewVer + "/clue_report/poster";
    public static final String API_REPORT_RELEASE = apiNewVer + "/clue_report/pub";
    public static final String API_REPORT_RELEASE_EDIT = apiNewVer + "/clue_report/edit";
    public static final String API_REPORT_SEARCH = apiNewVer + "/clue_report/search";
    public static final String API_REPORT_HOMEPAGE = apiNewVer + "/clue_report/homepage";
    /**
     * API_REPORT_DETAIL, API_REPORT_DELETE and API_REPORT_REPLY_CONTACT all resolve to
     * "/peony/v3/clue_report" and differ only by name.
     */
    public static final String API_REPORT_DETAIL = apiNewVer + "/clue_report";
    /**
     * Same value as API_REPORT_AT_TA_LIST.
     */
    public static final String API_REPORT_USER = apiNewVer + "/clue_report/user";
    /**
     * Same value as API_REPORT_COLLECT.
     */
    public static final String API_REPORT_COLLECT_LIST = apiNewVer + "/clue_report/collection";
    public static final String API_REPORT_JOURNALISTS = apiNewVer + "/clue_report/journalists";
    public static final String API_REPORT_COLLECT = apiNewVer + "/clue_report/collection";
    /**
     * Sits directly under the v3 prefix, outside the clue_report group the constant name places it
     * in.
     */
    public static final String API_REPORT_FOLLOW = apiNewVer + "/user_follow";
    public static final String API_REPORT_CLASSIFY_LIST = apiNewVer + "/clue_report/classify";
    public static final String API_REPORT_TOPICS = apiNewVer + "/clue_report/topics";
    public static final String API_REPORT_DELETE = apiNewVer + "/clue_report";
    public static final String API_REPORT_REPLY_CONTACT = apiNewVer + "/clue_report";
    public static final String API_REPORT_TOPIC_DETAIL = apiNewVer + "/clue_report/topic";
    public static final String API_REPORT_LABEL_LIST = apiNewVer + "/clue_report/channel_clues";
    public static final String API_REPORT_AT_TA_LIST = apiNewVer + "/clue_report/user";

    /**
     * Plural classifies, a different path from the singular classify in API_REPORT_CLASSIFY_LIST.
     */
    public static final String API_REPORT_CLASSIFIES = apiNewVer + "/clue_report/classifies";

    public static final String API_CHECK_MESSAGE_NEW = apiNewVer + "/msg_center/check/new";
    public static final String API_MESSAGE_CENTER = apiNewVer + "/msg_center/list";
    public static final String API_MESSAGE_ALL_READ = apiNewVer + "/msg_center/read/all";
    public static final String API_MESSAGE_SINGLE_READ = apiNewVer + "/msg_center/read";
    /**
     * Uses the v3 prefix, while API_MESSAGE and API_MESSAGE_MY_COMMENT below use apiMPVer.
     */
    public static final String API_MESSAGE_FANS = apiNewVer + "/user/my_followers";

    public static final String API_MESSAGE = apiMPVer + "/message";
    public static final String API_MESSAGE_MY_COMMENT = apiMPVer + "/message/comment";

    public static final String API_BLOG_ONE_KEY_FOLLOWS = apiMPVer + "/mp/follows";

    public static final String API_TASK_LIST = apiMPVer + "/mp/followlist";

    public static final String API_MP_REPORT = apiMPVer + "/system/report";

    public static final String API_CLIENT_ACTIVE_LOG = "/cosmos/app-shujushangbao/api/client_active_log";

    public static final String API_CLIENT_USAGE_DURATION_LOG = "/cosmos/app-shujushangbao/api/client_usage_duration_log";

    public static final String API_BLOG_STATS = apiMPVer + "/stats";

    public static final String API_MP_VIDEO_VIEWING = apiMPVer + "/taskcenter/read";

    public static final String API_REPORT_COURSE_PROGRESS = apiNewVer + "/course/entry/class";

    public static final String API_FORM_SIGN_LIST = "/form/v1/mobile/form/sign_list";

    public static final String API_LIVE_HOME = apiNewVer + "/ilive/homepage";

    public static final String API_LIVE_LIST = apiNewVer + "/ilive/list";

    public static final String API_LIVE_BOOKING_LIST = apiNewVer + "/booking_list";

    public static final String API_LIVE_BOOKING = apiNewVer + "/booking";

    public static final String API_LIVE_UN_BOOKING = apiNewVer + "/un_booking";

    /**
     * Same "/peony/v3/live/chat" value as API_LOCAL_LIVE_CHAT.
     */
    public static final String API_LIVE_CHAT_COMMENT = apiNewVer + "/live/chat";

    public static final String API_LIVE_DETAIL_TOKEN = apiNewVer + "/ilive/login";

    public static final String API_GRADE = apiVer + "/mydegree";

    /**
     * Writes the "/peony/v1" root out instead of using apiVer, so it keeps its value if apiVer
     * changes; API_ACCOUNT and API_PLAY_BILL do the same.
     */
    public static  final String API_ACCOUNT_NNIA_AUTHENTICATE="/peony/v1/nnia/authenticate";

    public static final String API_TIME_LINE_CHECK = apiVer + "/content/timeline/check";

    public static final String API_TIME_LINE_LIST = apiNewVer + "/content/timeline/";

    public static final String API_AUDIO_ALBUM_DETAIL = apiNewVer + "/album/audio";
    public static final String API_VIDEO_ALBUM_DETAIL = apiNewVer + "/album/video";
    public static final String API_AUDIO_ALBUM_LIST = apiNewVer + "/album/tracks/audio";
    public static final String API_VIDEO_ALBUM_LIST = apiNewVer + "/album/tracks/video";

    public static final String API_NEWS_PB_VOICE = apiNewVer + "/article/pb_voice/";

    public static final String API_APPLET_INFO = "/peony/v3/applet/info";
    public static final String API_ACCOUNT_TEMPORARY_AUTH_CODE = apiVer + "/eqxiu/temporary/auth/code";
    public static final String API_ACCOUNT="/peony/v1/account";

    public static final String API_SUB_SITE_GROUP = apiNewVer + "/subsite/groups";

    public static final String API_VIDEO_FROM_ALBUM = apiNewVer + "/albums/relates";

    public static final String API_LIVE_SEARCH = "/polyv/channel/search";

    /**
     * Nests a second v1 segment after the main root, giving "/peony/v1/oppoz/v1/playbill".
     */
    public static final String API_PLAY_BILL = "/peony/v1/oppoz/v1/playbill";

    public static final String API_LBS_LIST = apiNewVer + "/lbs/";

    public static final String API_LBS_WEATHER = apiNewVer + "/lbs_weather/";

    public static final String API_CONTENTS_RELATED = apiNewVer + "/contents/related";

    public static final String API_LOCAL_LIVE_HOME = apiNewVer + "/local_live/homepage";

    public static final String API_LOCAL_LIVE_LIST = apiNewVer + "/local_live/list";

    public static final String API_LOCAL_LIVE_INFO = apiNewVer + "/live/info";

    public static final String API_LOCAL_LIVE_CHAT = apiNewVer + "/live/chat";

    public static final String API_LOCAL_LIVE_ROOM = apiNewVer + "/live/room";

    public static final String API_COURSE_ENTRY_DETAIL = apiNewVer + "/course/entry";

    public static final String API_COURSE_JOIN = apiNewVer + "/course/entry/participate";

    public static final String API_COURSE_LEARNING_CENTER = apiNewVer + "/course/learningcenter";

}
