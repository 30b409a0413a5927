/*
 * Shared constants: storage keys for values kept through XmlUtils and AppUtil, media folder paths,
 * statistic names and numeric app ids. AccountUtils and AppData read and write under several of
 * these keys, so changing a key's string leaves data saved under the old string unreachable.
 */
package com.drabetro.cloud.base;

import com.cmstopcloud.librarys.utils.FileUtlis;

public class AppConfig {
    /**
     * Key of the account JSON written by AccountUtils.setAccountEntity; renaming it loses the
     * saved account.
     */
    public static final String ACCOUNT_INFO = "account_info";
    public static final String CACHETIME = "cachetime";
    public static final String TEXTSIZE = "FIVE_TEXT_SIZE";
    public static final String ISLOADIMAGE = "isloadimage";

    /**
     * These three paths are public, non-final and built once when the class loads by joining
     * FileUtlis fields. Later changes to those fields are not reflected here, and any code can
     * reassign these paths.
     */
    public static String IMAGE_FLODER_PATH = FileUtlis.sd_card + FileUtlis.localFildPathImage;
    public static String AUDIO_FLODER_PATH = FileUtlis.sd_card + FileUtlis.localFildPathAudio;
    public static String VIDEO_FLODER_PATH = FileUtlis.sd_card + FileUtlis.localFildPathVideo;

    /**
     * Key under which AppData persists the whole StartEntity; the splash settings, menu, apps,
     * update and invite data are all read back from this one entry.
     */
    public static final String START_ENTITY_DATA = "start_entity_data";
    public static final String FirstInApp = "first_in_app";
    public static final String FirstRequestPerm = "first_request_perm";


    public static final String Audio_Data = "audiodata";
    public static final String PUSHNOTIFICATION = "pushnotification";
    public static final String FIRST_CONSULT = "isfirstconsult";
    public static final String FIRST_POA_CONSULT = "FIRST_POA_CONSULT";
    public static final String CITYCODE = "citycode";
    public static final String APPICON_HTTP_PATH = "appicon_http_path";
    public static final String THEME_HTTP_PATH = "theme_http_path";
    public static final String AD_HTTP_PATH = "ad_http_path";
    public static final String THEME_BG_NAME = "theme_bg";
    public static final String LOGO_NAME = "logo";
    public static final String COLORFULL_LOGO_NAME = "color_full_logo";
    public static final String USER_AGREEMENT = "USER_AGREEMENT";
    public static final String USER_AGREEMENT_PRIVACY = "USER_AGREEMENT_PRIVACY";
    public static final String USER_AGREEMENT_PRIVACY_READ = "USER_AGREEMENT_PRIVACY_READ";
    public static final String FIRST_INSTALL_TJ="first_install_tj";
    public static final String FILE_PROVIDER = "com.drabetro.icecityplus.fileprovider";
    public static final String DEFAULT_CITY_CODE = "CHBJ000000";
    public static final String LAST_RATE_TIME_AND_VERSION_CODE = "LAST_RATE_TIME_AND_VERSION_CODE";//上一次提示评分的时间
    public static final String LAST_IGNORE_UPDATE_VERSION_CODE = "LAST_IGNORE_UPDATE_VERSION_CODE";//上一次点击的忽略的更新
    public static final String PUSH_LIST_START_TIME = "PUSH_LIST_START_TIME";//推送列表起始时间
    public static final String PUSH_LIST_READED = "PUSH_LIST_READED";//推送列表已读列表
    /**
     * Written by AppData.setCancelNotice on a background thread and read directly from storage by
     * getCancelNotice.
     */
    public static final String DESTROY_NOTICE_DATA = "destroy_notice_data";//移除悬浮的通知
    public static final String DETAIL_NEWS__GUIDE_SHOW = "DETAIL_NEWS__GUIDE_SHOW";//新闻详情指引。弹出引导按钮
    public static final String DETAIL_NEWS_AUDIO_VOICE_EXPAND = "DETAIL_NEWS_AUDIO_VOICE_EXPAND";
    public static final String CONSULT_SEARCH_HISTORY = "CONSULT_SEARCH_HISTORY";//咨询搜索历史记录
    public static final String BROKE_MENU = "brokeMenu";//爆料菜单

    public static final String INDIVIDUATION_ENTITY="individuation_entity";//个性化入参
    public static final String  isUsingX5WebView = "isUsingX5WebView";


    public static final String SYS_LOGIN = "SYS_LOGIN";
    public static final String SYS_REGISTER = "SYS_REGISTER";
    public static final String SYS_LIKE = "SYS_LIKE";
    public static final String SYS_COMMENT = "SYS_COMMENT";
    public static final String SYS_SHARE = "SYS_SHARE";
    public static final String SYS_READ = "SYS_READ";
    public static final String SYS_COLLECT = "SYS_COLLECT";
    /**
     * A public non-final array: every caller shares this one instance, so writing an element
     * changes it for all readers.
     */
    public static String []TJs=new String[]{"like","share","comment","pv"};
    public static String TJ_FIRST="tj_first";



    public static final int APPID_CONTRIBUTE = 1010;
    public static final int APPID_PRICE_DRAW = 10004;
    public static final int APPID_INTEGARLMALL = 10010;
    //邀新活动
    public static final int APPID_INVITED = 10016;

    /**
     * Keys used by AppData: menuMap stores a map from channel id to indicator lists, appsub stores
     * the IndicatorEntity, and subHash stores a map from channel id to a map of integer keys to
     * child menu lists.
     */
    public static final String Update_menuMap = "menuMap";
    public static final String Update_Sub = "appsub";
    public static final String Update_SubHash = "subHash";

    public static final int WEATHER_MENUID = -100;

    public static final String WEBMAPURL = "http://cloud-api.example/map/index/index";

    public static final String README_ENTITY = "readme_entity";
    public static final String README_READID_LIST = "readme_readid_list";
}
