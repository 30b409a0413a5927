package com.drabetro.cloud.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.drabetro.client.data.model.DetailParams;
import com.drabetro.cloud.entities.MenuEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.mob.MobSDK;
import com.wondertek.cj_yun.R;

import cloud.app.core.helper.NewsCache;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the cloud half's screens (news details, menus, notification items) and answers what the
 * start data switches on: the theme colour, the background switches, the update prompt.
 */
public class ActivityUtils {

    private static final String ACTIVITIES = "com.drabetro.cloud.activities.";

    /** The client half's screen that shows a page by its kind ("type": 7 a category list, 9 the MP home). */
    private static final String CLIENT_COMMON_ACTIVITY = "com.drabetro.client.ui.common.CommonActivity";
    private static final String CLIENT_ATLAS_ACTIVITY = "com.drabetro.client.ui.atlas.AtlasActivity";

    /** The homes SplashActivity.gotoHome picks from. */
    private static final Set<String> HOME_ACTIVITIES = new HashSet<>(Arrays.asList(
            ACTIVITIES + "HomeAppTabActivity", ACTIVITIES + "HomeAppGridActivity",
            ACTIVITIES + "HomeAppCardActivity", ACTIVITIES + "HomeAppFiveActivity",
            ACTIVITIES + "HomeAppSlidingActivity"));

    /**
     * Opens the item's detail screen: picture sets, links, audio, specials and lives have their own,
     * every other kind opens in the news detail of the home template. The item goes in the bundle
     * as "newItem".
     * With animate the new screen slides in.
     */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, boolean animate) {
        startNewsDetailActivity(context, intent, bundle, item, animate, -1);
    }

    /**
     * As startNewsDetailActivity above; with a requestCode of 0 or more an activity starts the screen
     * for its result, so its onActivityResult runs when the screen closes.
     */
    public static void startNewsDetailActivity(Context context, Intent intent, Bundle bundle, NewItem item, boolean animate, int requestCode) {
        if (context == null || item == null) {
            return;
        }
        String name;
        switch (item.getAppid()) {
            case 2:
                name = TemplateManager.getTemplates(context) >= 5 ? "DetailPicItemFiveActivity" : "DetailPicItemActivity";
                break;
            case 3:
                name = "LinkActivity";
                break;
            case 5:
                name = "DetailNewsAudioActivity";
                break;
            case 10:
                name = "SpecialItemActivity";
                break;
            case 11:
                name = "DetailLiveActivity";
                break;
            case 1060:
                name = "com.drabetro.cloud.live.LiveShoppingActivity";
                break;
            default:
                name = TemplateManager.getTemplates(context) == 5 ? "DetailNewsItemFiveActivity" : "DetailNewsItemActivity";
                break;
        }
        // the list an opener left in NewsCache goes to the screen only when it was set for this item
        NewsItemEntity newsItems = NewsCache.getInstance().getNewsItems();
        if (newsItems != null && newsItems.getLists().get(newsItems.getPosition()) == item) {
            NewsCache.getInstance().setNewsItems(newsItems);
        }
        Intent target = intent != null ? intent : new Intent();
        Bundle extras = bundle != null ? bundle : new Bundle();
        extras.putSerializable("newItem", item);
        target.putExtras(extras);
        target.setClassName(context, name.indexOf('.') < 0 ? ACTIVITIES + name : name);
        if (requestCode >= 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(target, requestCode);
            if (animate) {
                AnimationUtil.setActivityAnimation(context, 0);
            }
        } else {
            start(context, target, animate);
        }
    }

    /**
     * True when the start data's apps list holds the app: the server turns an app (such as the
     * invite activity, AppConfig.APPID_INVITED) on by listing it.
     */
    public static boolean addBackgroundSwitch(Context context, int appid) {
        List<MenuEntity> apps = AppData.getInstance().getStartAppsEntity(context);
        if (apps == null) {
            return false;
        }
        for (MenuEntity app : apps) {
            if (app != null && app.getAppid() == appid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reports a poster to the server: shown (an ad on screen) or clicked (its content opened).
     */
    public static void getPoster(Context context, int posterId, boolean shown) {
        if (posterId == 0) {
            return;
        }
        CTMediaCloudRequest.getInstance().adClickStatistics(posterId, shown ? "show" : "click", String.class);
    }

    /**
     * Starts the share SDK; called once the user has accepted the privacy policy.
     */
    public static void initShareSDKData(Context context) {
        MobSDK.init(context.getApplicationContext());
    }

    /**
     * The theme colour: the stored "theme_color" ("#RRGGBB", shared with the client half), else
     * the app's theme colour resource.
     */
    public static int getThemeColor(Context context) {
        String value = XmlUtils.getInstance(context).getKeyStringValue("theme_color", "");
        if (!TextUtils.isEmpty(value)) {
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                // An unreadable value falls back to the resource.
            }
        }
        return context.getResources().getColor(R.color.cloud_theme_color);
    }

    /**
     * A home has started: the launch is reported to the server's start statistics.
     */
    public static void initActivity(Activity activity) {
        CTMediaCloudRequest.getInstance().requestAppStartTj("start", String.class, new CmsBackgroundSubscriber<String>(activity) {
            @Override
            public void onSuccess(String response) {
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * The app was opened from a notification that carries a news item ("newItem", copied from
     * the launch intent): its detail is opened over the home.
     */
    public static void startActivityFromNotification(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        Object item = intent.getSerializableExtra("newItem");
        if (item instanceof NewItem) {
            startNewsDetailActivity(activity, new Intent(), new Bundle(), (NewItem) item, true);
        }
    }

    /**
     * Offers the update when the start data names a newer version than the installed one. Each
     * version is offered once; "update" opens the app's page in the app store.
     */
    public static void createUpdateDialog(final Activity activity) {
        StartEntity start = AppData.getInstance().getStartEntity(activity);
        final String latest = start == null ? null : start.getVersion();
        String installed = AppUtil.getAppCodeName(activity);
        XmlUtils prefs = XmlUtils.getInstance(activity);
        if (TextUtils.isEmpty(latest) || TextUtils.isEmpty(installed) || compareVersions(latest, installed) <= 0
                || latest.equals(prefs.getKeyStringValue("update_offered_version", ""))) {
            return;
        }
        prefs.saveKey("update_offered_version", latest);
        DialogUtils.getInstance(activity).createAlertDialog(null, activity.getString(R.string.update_new_version, latest),
                activity.getString(R.string.update_now), activity.getString(R.string.update_later),
                new DialogUtils.OnAlertDialogListener() {
                    @Override
                    public void onPositiveClick(Dialog dialog, View view) {
                        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
                        if (market.resolveActivity(activity.getPackageManager()) != null) {
                            activity.startActivity(market);
                        }
                    }

                    @Override
                    public void onNegativeClick(Dialog dialog, View view) {
                    }
                }).show();
    }

    /**
     * Opens a menu's page: the weather entry opens the weather screen, every other menu the menu
     * entrance screen (ServerActivity, which reads it as "MenuEntity").
     */
    public static void startActivity(Context context, MenuEntity menu) {
        if (context == null || menu == null) {
            return;
        }
        Intent intent = new Intent();
        if (menu.getMenuid() == AppConfig.WEATHER_MENUID) {
            intent.setClassName(context, ACTIVITIES + "WeatherActivity");
        } else {
            intent.setClassName(context, ACTIVITIES + "ServerActivity");
            intent.putExtra("MenuEntity", menu);
        }
        start(context, intent, true);
    }

    /**
     * Opens the menu with this id: the weather entry, or the start data's app or menu that has it.
     */
    public static void startActivityForMenu(Context context, int menuid) {
        MenuEntity menu = null;
        if (menuid == AppConfig.WEATHER_MENUID) {
            menu = new MenuEntity(menuid, null, null);
        } else {
            StartEntity start = AppData.getInstance().getStartEntity(context);
            if (start != null) {
                menu = findMenu(start.getApps(), menuid);
                if (menu == null) {
                    menu = findMenu(start.getMenu(), menuid);
                }
            }
        }
        startActivity(context, menu);
    }

    /**
     * Opens the client half's common screen on the page of that kind, passed as "type"; the
     * intent's extras (title, menuEntity ...) go along. False when the screen is not there.
     */
    public static boolean startCommonActivity(Context context, Intent intent, int type) {
        if (context == null) {
            return false;
        }
        Intent target = intent != null ? intent : new Intent();
        target.putExtra("type", type);
        target.setClassName(context, CLIENT_COMMON_ACTIVITY);
        return startIfPresent(context, target);
    }

    /**
     * Opens a client item by its content type, the params going as the "DetailParams" extra:
     * picture sets ("atlas") in AtlasActivity, h5 pages at their url in a browser. False for a
     * type without a detail screen, or when the screen is not there.
     */
    public static boolean startDetailActivity(Context context, Intent intent, DetailParams params) {
        if (context == null || params == null) {
            return false;
        }
        Intent target = intent != null ? intent : new Intent();
        if ("atlas".equals(params.contentType)) {
            target.putExtra(DetailParams.class.getSimpleName(), params);
            target.setClassName(context, CLIENT_ATLAS_ACTIVITY);
        } else if ("h5".equals(params.contentType) && !TextUtils.isEmpty(params.url)) {
            target.setAction(Intent.ACTION_VIEW);
            target.setData(Uri.parse(params.url));
        } else {
            return false;
        }
        return startIfPresent(context, target);
    }

    /** Opens an ad's page (its url) in the app's web screen, under the advertiser's name. */
    public static void openAdDetail(Context context, com.drabetro.client.data.model.Poster poster) {
        if (context == null || poster == null || TextUtils.isEmpty(poster.url)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, ACTIVITIES + "LinkActivity");
        intent.putExtra("url", poster.url);
        intent.putExtra("title", poster.advertiser);
        start(context, intent, false);
    }

    /** Opens a client list item's detail by its content type (see startDetailActivity with DetailParams). */
    public static boolean startDetailActivity(Context context, Intent intent, com.drabetro.client.data.model.NewsItemEntity item) {
        return item != null && startDetailActivity(context, intent, new DetailParams(item.mp, item.postId, item.contentType));
    }

    /** True for the home screens, which a swipe never closes. */
    public static boolean isHomeActivity(Activity activity) {
        return activity != null && HOME_ACTIVITIES.contains(activity.getClass().getName());
    }

    private static MenuEntity findMenu(List<MenuEntity> menus, int menuid) {
        if (menus != null) {
            for (MenuEntity menu : menus) {
                if (menu != null && menu.getMenuid() == menuid) {
                    return menu;
                }
            }
        }
        return null;
    }

    /** Starts the screen the intent names; false when the app has no such screen. */
    public static boolean startIfPresent(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static void start(Context context, Intent intent, boolean animate) {
        if (animate) {
            AnimationUtil.setActivityAnimation(context, intent, 0);
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("4.0.30" is newer than "4.0.9"); a
     * missing or unreadable part counts as 0.
     */
    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int diff = versionPart(left, i) - versionPart(right, i);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            return Integer.parseInt(parts[index].replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Lets the activity's content run under a transparent status bar (the bar's icons stay).
     */
    public static void setStatusBarTransparent(Activity activity) {
        if (activity == null) {
            return;
        }
        android.view.Window window = activity.getWindow();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Opens the list's item at position as startNewsDetailActivity(Context, Intent, Bundle,
     * NewItem, boolean) does, sliding in, with the list and position in NewsCache for the article
     * screen's previous and next; a position outside the list opens nothing.
     */
    public static void startNewsDetailActivity(Context context, int position, List<NewItem> list) {
        if (list == null || position < 0 || position >= list.size()) {
            return;
        }
        NewsItemEntity newsItems = new NewsItemEntity();
        newsItems.setLists(list);
        newsItems.setPosition(position);
        NewsCache.getInstance().setNewsItems(newsItems);
        startNewsDetailActivity(context, new Intent(), new Bundle(), list.get(position), true);
    }

    /** The text with every match of the regular expression removed; null stays null. */
    public static String filterHtml(String text, String regex) {
        if (text == null) {
            return null;
        }
        return text.replaceAll(regex, "");
    }

    /**
     * Earns the signed-in member the points of an action (creditType: AppConfig's SYS_READ,
     * SYS_LIKE, SYS_COLLECT ...); without a member nothing is sent.
     */
    public static void getIntegarl(Context context, String creditType) {
        if (context == null || !AccountUtils.isLogin(context)) {
            return;
        }
        CTMediaCloudRequest.getInstance().memberEarnIntegral(creditType, AccountUtils.getMemberId(context));
    }

    /** Whether the app takes comments at all (the app's setting R.bool.cloud_comment_open). */
    public static boolean isCanComment(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.cloud_comment_open);
    }

    /**
     * Whether comments are the CMS's own (R.bool.cloud_comment_system) rather than the ChangYan
     * service; an article then takes comments only when its detail has comment_on.
     */
    public static boolean isOpenSysComment(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.cloud_comment_system);
    }

    /**
     * The intent of the comment list ("comment floor") screen; callers add app_id, topicSourceId,
     * share_site_id and draft and start it for a result.
     */
    public static Intent getCommentFloorIntent(Context context) {
        return new Intent().setClassName(context, ACTIVITIES + "CommentFloorActivity");
    }

    /**
     * Opens the login screen; loginType goes along as "loginType" and comes back with the login
     * result, so the asking screen can carry on.
     */
    public static void startLoginActivity(Activity activity, com.drabetro.cloud.listener.LoginType loginType) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent().setClassName(activity, ACTIVITIES + "LoginCloudActivity");
        intent.putExtra("loginType", loginType);
        startIfPresent(activity, intent);
    }

    /**
     * Whether the app's comments go through the ChangYan service: comments are on and they are not
     * the CMS's own (see isOpenSysComment).
     */
    public static boolean isOpenChangYan(Context context) {
        return isCanComment(context) && !isOpenSysComment(context);
    }

    /** The speech recognizer of the comment screen's voice input. */
    public static com.iflytek.cloud.SpeechRecognizer initAsr(Context context) {
        return com.iflytek.cloud.SpeechRecognizer.createRecognizer(context,
                code -> app.core.util.log.LogUtils.debug("ActivityUtils", "speech init code " + code));
    }

    /**
     * The text of a speech result (the engine's JSON: words under ws[].cw[], the first candidate
     * of each taken); an unreadable result gives "".
     */
    public static String parseGrammarResult(Context context, String json) {
        StringBuilder text = new StringBuilder();
        try {
            com.alibaba.fastjson.JSONArray words = com.alibaba.fastjson.JSON.parseObject(json).getJSONArray("ws");
            for (int i = 0; words != null && i < words.size(); i++) {
                com.alibaba.fastjson.JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                if (candidates != null && !candidates.isEmpty()) {
                    text.append(candidates.getJSONObject(0).getString("w"));
                }
            }
        } catch (RuntimeException e) {
            return "";
        }
        return text.toString();
    }

    /** Whether members must be verified by real name before they comment (R.bool.cloud_member_cert). */
    public static boolean isOpenMemberCert(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.cloud_member_cert);
    }

    /** Whether members must have bound a mobile number before they comment (R.bool.cloud_member_mobile). */
    public static boolean isOpenMemberMobile(Context context) {
        return context != null && context.getResources().getBoolean(R.bool.cloud_member_mobile);
    }

    /**
     * Opens the real-name verification: the form when the member has sent none yet, else the
     * screen of its review state.
     */
    public static void startVerifiedActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        com.drabetro.cloud.entities.AccountEntity account = AccountUtils.getAccountEntity(activity);
        boolean sent = account != null && !TextUtils.isEmpty(account.getId_card_number());
        Intent intent = new Intent().setClassName(activity, ACTIVITIES + (sent ? "VerifiedEndingActivity" : "EditVerifiedActivity"));
        startIfPresent(activity, intent);
    }

    /** Opens the system settings page of this app (where its permissions are granted). */
    public static void startApplicationMannager(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        startIfPresent(activity, intent);
    }

    /**
     * The settings of the app's plain web pages: scripts and storage on, the page fitted to the
     * width, network pictures held back until the page has loaded (the page lets them in).
     */
    public static void setWebViewSetting(android.webkit.WebView webView) {
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(true);
    }

    /** Explains a missing permission (message) with the listener's two buttons. */
    public static void showPermDialog(Activity activity, int message, DialogUtils.OnAlertDialogListener listener) {
        DialogUtils.getInstance(activity).createAlertDialog(null, activity.getString(message), null, null, listener).show();
    }
}
