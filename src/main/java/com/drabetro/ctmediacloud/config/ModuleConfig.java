/*
 * Lists module name strings as public constants; the class has no methods or state. Each is a
 * compile-time constant, so other classes get the value copied in at build time and must be
 * rebuilt after a value changes. Several values repeat others here or in APIConfig, and each copy
 * is kept and changed on its own, so searching for a value can find more than one constant.
 */
package com.drabetro.ctmediacloud.config;

public class ModuleConfig {

    /**
     * The prefix of MOUDLE_START is spelled MOUDLE, so a search for MODULE_ misses it. Its value
     * "start" matches APIConfig.API_START.
     */
    public static final String MOUDLE_START="start";
    public static final String MODULE_ACCOUNT="account";
    public static final String MODULE_SETTING = "setting";
    public static final String MODULE_TERM = "term";
    public static final String MODULE_SUGGESTION = "suggestion";
    public static final String MODULE_CREATE = "create";
    public static final String MODULE_VALIDSMS = "validsms";
    public static final String MODULE_CLOUDLOGIN = "cloudlogin";
    public static final String MODULE_RESETPW = "resetpw";
    public static final String MODULE_SOCIALLOGIN = "sociallogin";
    public static final String MODULE_NEWPW = "newpw";
    public static final String MODULE_EDITPW = "editpw";
    public static final String MODULE_MOBILE_VERIFY = "mobileverify";
    public static final String MODULE_MOBILE_VERIFY_SMS = "mobileverifysms";
    public static final String MODULE_GETMEMBER = "getmember";
    public static final String MODULE_EDITBASIC = "editbasic";
    public static final String MODULE_LOGINOUT = "loginout";
    public static final String MODULE_PUBLISH = "publish";
    public static final String MODULE_NEED_CAPTCHA = "needcaptcha";
    public static final String MODULE_CHECK_CAPTCHA = "checkcaptcha";
    public static final String MODULE_REGIST = "regist";
    public static final String MODULE_MENU="menu";
    public static final String MODULE_CONFIG="config";
    public static final String MODULE_PAGE="page";
    public static final String MODULE_CONTENT="content";
    public static final String MODULE_CONTENT_LIST="contentlist";
    /**
     * MODULE_ARTICLE, MODULE_SHARE and MODULE_STAT hold the same strings as
     * APIConfig.API_ARTICLE_DETAIL, API_SHARE and API_STAT.
     */
    public static final String MODULE_ARTICLE="article";
    public static final String MODULE_SHARE="share";
    public static final String MODULE_CANCEL_COLLECTION="cancelcollection";
    public static final String MODULE_MYCOLLECTION="mycollection";
    public static final String MODULE_STAT="stat";
    /**
     * MODULE_FEEDBACK_TYPE and MODULE_MY_FEEDBACK hold the generic values "type" and "get" rather
     * than the words in their names, so the name is no guide to the string sent.
     */
    public static final String MODULE_FEEDBACK_TYPE="type";
    public static final String MODULE_MY_FEEDBACK ="get";
    public static final String MODULE_LIKE="like";
    public static final String MODULE_TOKEN="token";
    public static final String MODULE_SUBSCRIBELIST="subscribelist";
    public static final String MODULE_MYSUBSCRIBE="mysubscribe";
    /**
     * MODULE_DIGG here, and MODULE_SERVICE and MODULE_COMMENT below, match APIConfig.API_DIGG,
     * API_SERVICE and API_COMMENT.
     */
    public static final String MODULE_DIGG="digg";
    public static final String MODULE_MYCOMMON = "mycommon";
    public static final String MODULE_SERVICE = "service";
    public static final String MODULE_AGREEMENT = "agreement";
    public static final String MODULE_INDEX="index";
    /**
     * MODULE_SliDe and MODULE_HOTlIST have mixed case only in their names; the values are the
     * lower-case "slide" and "hotlist".
     */
    public static final String MODULE_SliDe="slide";
    public static final String MODULE_HOT = "hot";
    public static final String MODULE_HOTlIST = "hotlist";
    public static final String MODULE_NEWLIST = "newlist";
    public static final String MODULE_RECOMMEND = "recommend";

    public static final String MODULE_LBS = "lbs";
    public static final String MODULE_NEWCOM = "newcom";
    public static final String MODULE_OFFSETLIST ="offsetlist";
    /**
     * MODULE_LIVE here, and MODULE_SEARCH and MODULE_CACHE below, equal APIConfig.API_LIVE_DETAIL,
     * API_SEARCHA and API_START_CACHE.
     */
    public static final String MODULE_LIVE = "live";
    public static final String MODULE_FLASH = "flash";
    public static final String MODULE_ADVDETAIL = "advdetail";
    public static final String MODULE_BRAND = "brand";
    public static final String MODULE_ADD="add";
    public static final String MODULE_LIST="list";
    public static final String MODULE_MYLIST="mylist";
    public static final String MODULE_SEARCH="search";
    public static final String MODULE_DETAIL="detail";
    public static final String MODULE_CACHE="cache";
    public static final String MODULE_GROUP="group";
    public static final String MODULE_DATALIST="datalist";
    public static final String MODULE_GROUPLIST="grouplist";
    /**
     * MODULE_AREALIST and the AREALIST constant further down both hold "arealist". As identical
     * literals they are the same interned String, so == between them is true, but editing one
     * leaves the other as it is.
     */
    public static final String MODULE_AREA="area";
    public static final String MODULE_AREALIST="arealist";
    public static final String MODULE_INSTALLATION="installation";
    public static final String MODULE_MY_COMMENT = "mycomment";
    public static final String MODULE_COMMENT = "comment";
    /**
     * MODULE_COMMENT_DELETE is just "delete" and POLITICIAN_HOME is just "home". Neither value has
     * a module prefix, and POLITICIAN_HOME also lacks one in its name.
     */
    public static final String MODULE_COMMENT_DELETE = "delete";
    public static final String POLITICIAN_HOME="home";
    /**
     * The MODULE_POLITICS_ constants put "politics" at the front of each value, for example
     * "politicslist" for MODULE_POLITICS_LIST. MODULE_POLITICS_AREA, MODULE_POLITICS_DIGG and
     * MODULE_POLITICS_STAT sit further down and follow the same pattern.
     */
    public static final String MODULE_POLITICS_LIST="politicslist";
    public static final String MODULE_POLITICS_TYPE="politicstype";
    public static final String MODULE_POLITICS_CREATE="politicscreate";
    public static final String MODULE_POLITICS_SCORE="politicsscore";
    public static final String MODULE_POLITICS_DETAIL="politicsdetail";
    public static final String MODULE_POLITICS_ACCOUNT="politicsaccount";
    public static final String MODULE_POLITICS_FOLLOW="politicsfollow";
    public static final String MODULE_POLITICS_RECOMMEND="politicsrecommend";
    public static final String MODULE_BLACKLIST = "blacklist";
    public static final String MODULE_COLLECTED = "collected";
    public static final String MODULE_POLITICS_AREA = "politicsarea";
    public static final String MODULE_POLITICS_DIGG="politicsdigg";
    public static final String MODULE_UNSUBSCRIBE="unsubscribe";
    public static final String MODULE_FOLLOW="follow";
    public static final String MODULE_DISTRICT="district";
    public static final String AREALIST="arealist";
    public static final String MODULE_BINDEMAIL="bindemail";
    public static final String MODULE_MY_POLITICS_LIST="mypoliticslist";
    public static final String MODULE_MYFOLLOW="myfollow";
    public static final String MODULE_WB="wb";
    public static final String MODULE_WX="wx";
    public static final String MODULE_WECHAT="wechat";
    public static final String MODULE_CHECKPHONE="checkphone";
    public static final String MODULE_RECORD="record";
    public static final String MODULE_POLITICS_STAT="politicsstat";
    public static final String MODULE_QUICKLOGIN="quicklogin";
    public static final String MODULE_CAPTCHA ="captcha";
    public static final String MODULE_DESTROYNOTICE="destroynotice";
    public static final String MODULE_RESENDSMS="resendsms";
    public static final String MODULE_BINDSMS="bindsms";
    public static final String MODULE_BINDLOGIN="bindlogin";
    public static final String MODULE_BINDREGIST="bindregist";
    public static final String MODULE_BINDQUICK="bindquick";
    /**
     * MODULE_FQAPOST holds "faqpost" and must be referenced by that exact name, alongside
     * MODULE_FAQDEL ("faqdel") and MODULE_FAQ ("faq").
     */
    public static final String MODULE_FQAPOST="faqpost";
    public static final String MODULE_FAQDEL="faqdel";
    public static final String MODULE_FAQ="faq";
    public static final String MODULE_BINDMOBILE="bindmobile";
    /**
     * MODULE_COMMENT_SUPPORT, MODULE_COMMENT_REPLY and MODULE_COMMENT_REPORT hold bare words, and
     * "report" is also the value of APIConfig.API_REPORT.
     */
    public static final String MODULE_COMMENT_SUPPORT="support";
    public static final String MODULE_COMMENT_REPLY="reply";
    public static final String MODULE_COMMENT_REPORT="report";
    public static final String MODULE_MYCODE="mycode";
    public static final String MODULE_VMS="vms";
    public static final String MODULE_INTEGRAL="integral";
    public static final String MODULE_VERIFYMOBILE="verifymobile";
    public static final String MODULE_COLLECTION="collection";
    public static final String MODULE_ADDORDER="addorder";
    public static final String MODULE_SCORE="score";
    /**
     * MODULE_INTEGARL_CHECKGOODS and MODULE_INTEGARL_CERTAPPEND use the INTEGARL spelling, unlike
     * MODULE_INTEGRAL above, which matters when searching.
     */
    public static final String MODULE_INTEGARL_CHECKGOODS="checkgoods";
    public static final String MODULE_INTEGARL_CERTAPPEND="certappend";
    public static final String MODULE_COMMON="common";
    public static final String MODULE_EVALUATION="evaluation";
    public static final String MODULE_SENSITIVE="sensitive";
    public static final String MODULE_FAQ_DETAIL="faqdetail";
    public static final String MODULE_RECOMMENDWORDS="recommendwords";
    public static final String MODULE_INCODE="incode";
    public static final String MODULE_INCHECK="incheck";
    public static final String MODULE_SUMMARY= "summary";
    /**
     * MODULE_SUBSCRIBE is "subscribe", the last segment of APIConfig.API_SUBSCRIBE's
     * "app/subscribe". MODULE_RELATED below equals API_RELATED.
     */
    public static final String MODULE_SUBSCRIBE="subscribe";
    public static final String MODULE_TV_BROADCAST_CONTROL="control";
    public static final String MODULE_SERVICE_LIST="servicelist";
    public static final String MODULE_SERVICE_SEARCH="servicesearch";
    public static final String MODULE_RELATED="related";
    public static final String MODULE_SIGN="sign";
    public static final String MODULE_POST="post";
    public static final String MODULE_PRAISE="praise";
    /**
     * The declaration spans two lines, but the value is the single literal "searchhistory".
     */
    public static final String MODULE_SEARCH_HISTORY
            = "searchhistory";
}
