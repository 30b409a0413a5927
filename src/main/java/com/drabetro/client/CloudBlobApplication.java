/*
 * Application subclass that sets app-wide defaults, starts networking and third-party SDKs, and
 * tracks how long the app is in use. A static block sets SmartRefreshLayout defaults before
 * onCreate runs. onCreate then sets the font, resets server settings once, builds the network
 * client, and starts the SDKs only if the user_agreement preference is true. The instance
 * registers itself for activity lifecycle callbacks. These keep the list of live activities used
 * for font scaling, and count started activities to switch a 30-second usage timer on and off.
 * startTrackerUsingTime is shared by the timer thread and the main thread under the instance lock,
 * and the static mContext used by getInstance and showToast is set only in onCreate.
 */
package com.drabetro.client;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.jiguang.api.utils.JCollectionAuth;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.drabetro.client.config.APPConfig;
import com.drabetro.client.config.AppData;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.drabetro.client.data.model.NewsDetailEntity;
import com.drabetro.client.event.uni.UniSdkModule;
import com.drabetro.client.manager.ActivityStackManager;
import com.drabetro.client.matomo.Statistical;
import com.drabetro.client.matomo.StatisticalUtils;
import com.drabetro.client.ui.article.ManuscriptDetailActivity;
import com.drabetro.client.ui.main.MainActivity;
import com.drabetro.client.ui.setting.FontSettingActivity;
import com.drabetro.client.ui.share.ShareDialogActivity;
import com.drabetro.client.utils.AccountUtils;
import com.drabetro.client.utils.CustomToastUtils;
import com.drabetro.client.utils.GalleryPermissionGuard;
import com.drabetro.client.utils.Helper.QuickTrackingHelper;
import com.drabetro.client.utils.SwitchServerUtils;
import com.drabetro.client.utils.aes.AESEncrypt;
import com.drabetro.client.view.refresh.CustomRefreshFooter;
import com.drabetro.client.view.refresh.CustomRefreshHeader;
import com.drabetro.common.AppUtils;
import com.drabetro.common.DeviceUtils;
import com.drabetro.common.FileUtils;
import com.drabetro.common.FontUtils;
import com.drabetro.common.HMacSHA256Utils;
import com.drabetro.ctmediacloud.util.NetworkUtil;
import com.drabetro.common.SharedPreferencesHelper;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.drabetro.ctmediacloud.CloudBlobRequest;
import com.drabetro.ctmediacloud.config.CloudNetWorkConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.wanjian.cockroach.Cockroach;
import com.xinstall.XINConfiguration;
import com.xinstall.XInstall;
import com.solnolor.analytics.android.sdk.SolnoLorAPI;

import io.dcloud.feature.sdk.DCSDKInitConfig;
import io.dcloud.feature.sdk.DCUniMPSDK;
import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.sdk.MenuActionSheetItem;
import io.dcloud.feature.uniapp.UniSDKEngine;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class CloudBlobApplication extends Application implements Application.ActivityLifecycleCallbacks {

    public static final String FLUTTER_ENGINE_NAME_PRE = "drabetro";
    /**
     * Null until the first activity is created; after that it holds each created activity until
     * its destroy callback removes it.
     */
    public static List<Activity> activityList;
    /**
     * Set at the start of onCreate; getInstance and showToast read it, so they see null before
     * then.
     */
    public static Application mContext;
    public static HashMap<String, NewsDetailEntity> nDetailEntityMap = new HashMap<>();

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            return new CustomRefreshHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new CustomRefreshFooter(context);
        });
        //设置全局的初始化器
        SmartRefreshLayout.setDefaultRefreshInitializer((context, layout) -> {
            layout.setPrimaryColorsId(R.color.transparent, R.color.transparent);//全局设置主题颜色
        });
    }

    public boolean isReportPublishing;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped; reaching zero or below is
     * treated as the app going to the background.
     */
    private int foregroundActivityCount = 0;
    /**
     * Start, in milliseconds, of the usage interval not yet reported; read and reset only under
     * the instance lock. A value of 0 makes trackerLogUsing record the current time and report
     * nothing.
     */
    private long startTrackerUsingTime = System.currentTimeMillis();
    /**
     * Non-null only while a usage timer is scheduled.
     */
    private Timer mCopyrightTimer;

    /**
     * Starts true so the first onActivityStarted starts the usage timer.
     */
    private boolean isAppInBackground = true;

    /**
     * Cancels any earlier timer first, so at most one timer runs. The task runs on the Timer's own
     * thread right away and then every 30000 ms. For example, after coming to the foreground at 0
     * s, the tick at 0 s reports nothing because less than 1000 ms has passed, and the tick at 30
     * s reports about 30000 ms. Each tick also sends call_type 0 with duration 0.
     */
    public void startTrackerUsingTimer() {
        stopTrackerUsingTimer();
        mCopyrightTimer = new Timer();
        mCopyrightTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // The catch matters because an exception escaping a TimerTask ends the Timer
                // thread, which would stop all later ticks.
                try {
                    trackerLogUsing();
                    clientUsageDurationLog(0, 0L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 0, 30000);
    }

    public void stopTrackerUsingTimer() {
        // A cancelled Timer cannot take new tasks, so the field is cleared and
        // startTrackerUsingTimer builds a new one.
        if (mCopyrightTimer != null) {
            mCopyrightTimer.cancel();
            mCopyrightTimer = null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, because helpers called below and the static methods read mContext.
        mContext = this;
        JCollectionAuth.setAuth(this, false);
        ActivityStackManager.getInstance().register(this);
        // ViewPump wraps view inflation, so only views inflated after this call get the default
        // font.
        initFontFamily();
        // The reset below runs only when FileUtils.isFirstInstall is false and the isFirstInstall
        // preference is not yet true. It clears the cached site domain and the current version's
        // sub-site group, then saves the demo server domains. Storing the flag afterwards means it
        // runs at most once.
        if (!FileUtils.isFirstInstall(mContext)) {//判断是否是第一次安装
            if (!SharedPreferencesHelper.getInstance(mContext).getKeyBooleanValue("isFirstInstall", false)) {
                SharedPreferencesHelper.getInstance(mContext).saveKey("local_domain_cache_name_site", "");
                // The key carries the version code, so with a version code of 40 it clears
                // "API_SUB_SITE_GROUP40" and leaves entries for other versions untouched.
                SharedPreferencesHelper.getInstance(mContext).saveKey("API_SUB_SITE_GROUP" + AppUtils.getVerCode(mContext), "");
                SwitchServerUtils.saveServerInfo(mContext, APPConfig.LOCAL_DOMAIN_DEMO, APPConfig.UPLOAD_DOMAIN_DEMO, APPConfig.H5_DOMAIN_DEMO, APPConfig.WZ_DOMAIN_DEMO, APPConfig.TJ_DOMAIN_DEMO);
            }
            SharedPreferencesHelper.getInstance(mContext).saveKey("isFirstInstall", true);
        }
        // Runs after the possible server reset, so the base URL that SwitchServerUtils reads is
        // the one just saved.
        initNetwork(this);
        QuickTrackingHelper.preInitQuickTracking(this);
        // Without the stored agreement flag the SDKs are not started here, and initThirdSDK has to
        // be called later.
        if (SharedPreferencesHelper.getInstance(this).getKeyBooleanValue("user_agreement", false)) {
            initThirdSDK();
        }
        cockroachInstall();
        // Registered in onCreate, before any activity exists, so every activity passes through the
        // callbacks below.
        registerActivityLifecycleCallbacks(this);

        String saveValue = "ONLY_WIFI";
        // Each autoplay setting is set to "ONLY_WIFI" only when empty, so a value the user chose
        // earlier is kept.
        if (StringUtils.isEmpty(SharedPreferencesHelper.getInstance(mContext).getKeyStringValue("list_autoplay_setting", ""))) {
            SharedPreferencesHelper.getInstance(mContext).saveKey("list_autoplay_setting", saveValue);
        }
        if (StringUtils.isEmpty(SharedPreferencesHelper.getInstance(mContext).getKeyStringValue("detail_autoplay_setting", ""))) {
            SharedPreferencesHelper.getInstance(mContext).saveKey("detail_autoplay_setting", saveValue);
        }
        // Reset to false on every launch, unlike the autoplay settings.
        SharedPreferencesHelper.getInstance(mContext).saveKey("s_video_play_net_tip", false);
    }

    private void initSolnoLorAPI(Application application) {
        SolnoLorAPI.init(application);
    }

    /**
     * Uncaught exceptions go to this handler instead of ending the process. It posts to the main
     * looper, logs under the "AndroidRuntime" tag, and attaches the throwable's text to the crash
     * report under "Cockroach". The empty catch keeps the reporting step itself from throwing.
     */
    private void cockroachInstall() {
        //可以Try-Catch主线程异常
        Cockroach.install(new Cockroach.ExceptionHandler() {

            @Override
            public void handlerException(final Thread thread, final Throwable throwable) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.e("AndroidRuntime", "--->CockroachException:" + thread + "<---", throwable);
                            CrashReport.putUserData(mContext, "Cockroach", throwable.toString());
                        } catch (Throwable e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * 字体设置
     */
    private void initFontFamily() {
        // The font path is resolved under the app's assets directory.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/siyuansong_cn_regular.otf")  //字体样式文件:assets目录下
                                .build()
                ))
                .build());
    }

    /**
     * 此方法需要在用户同意用户协议后调用
     */
    public void initThirdSDK() {
        // Runs after the agreement is accepted. It sets up the notification channel, the video
        // player factory, location privacy flags, crash reporting, the mini-program SDK and
        // install tracking. It then sends the activation report and starts two analytics SDKs.
        createNotificationChannel();
        IjkDiyPlayerFactory factory = IjkDiyPlayerFactory.create();
        // VideoViews created after this use players from IjkDiyPlayerFactory.
        VideoViewManager.setConfig(VideoViewConfig.newBuilder().setPlayerFactory(factory).build());
        // Both privacy flags are set to true, which matches this method running only after
        // agreement.
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        // The "xf_voice" preference is cleared each time the SDKs start.
        SharedPreferencesHelper.getInstance(mContext).saveKey("xf_voice", "");
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        String phoneModel = Build.MODEL;
        // Concatenating with an empty string turns a null Build.MODEL into the text "null" rather
        // than passing null.
        strategy.setDeviceModel(phoneModel + "");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);
        initUniMP();
        initXInstall();
        clientActiveLog();
        initSolnoLorAPI(this);
        QuickTrackingHelper.initQuickTracking(this);
    }

    /**
     * xinstall初始化
     */
    private void initXInstall() {
        if (!StringUtils.isEmpty("YOUR_XINSTALL_APP_KEY")) {
            // XInstall is set up only when isMainProcess finds this process's pid under the
            // package name.
            if (isMainProcess()) {
                XInstall.init(this, XINConfiguration.Builder()
                        .androidId("")
                        .serial("")
                        .canClip(false));
                XInstall.setDebug(false);
            }
        }
    }

    /**
     * uniMp初始化
     */
    private void initUniMP() {
        // Adds a single extra item to the mini-program menu's action sheet.
        MenuActionSheetItem item = new MenuActionSheetItem("关于", "gy");
        List<MenuActionSheetItem> sheetItems = new ArrayList<>();
        sheetItems.add(item);
        Log.i("unimp", "onCreate----");
        DCSDKInitConfig config = new DCSDKInitConfig.Builder()
                .setCapsule(true)
                .setMenuDefFontSize("16px")
                .setMenuDefFontColor(AppData.getThemeColor(mContext))//菜单字体颜色
                .setMenuDefFontWeight("normal")
                .setMenuActionSheetItems(sheetItems)
                .setEnableBackground(true)
                .setNJS(true)
                .build();
        DCUniMPSDK sdk = DCUniMPSDK.getInstance();
        // The result of initialization is only logged; nothing here waits for it or acts on
        // failure.
        sdk.initialize(this, config, new IDCUniMPPreInitCallback() {
            @Override
            public void onInitFinished(boolean isSuccess) {
                Log.d("unimpaa", "onInitFinished----" + isSuccess);
            }
        });
        try {
            // Registers UniSdkModule under the name "UniSdkModule"; an exception is printed so the
            // rest of initThirdSDK still runs.
            UniSDKEngine.registerModule("UniSdkModule", UniSdkModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 网络请求库初始化
     */
    public static void initNetwork(Context context) {
        CloudNetWorkConfig cloudNetWorkConfig = new CloudNetWorkConfig.Builder(context)
                .baseUrl(SwitchServerUtils.getLocalDomain(context))
                .token(AccountUtils.getToken(context))
                .deviceId(DeviceUtils.getDeviceId(context))
                .build();
        CloudBlobRequest.getInstance().init(cloudNetWorkConfig);
    }

    /**
     * Mini-program handles by key; closeAllRunningUniMPs empties it.
     */
    public static HashMap<String, IUniMP> mUniMPCaches = new HashMap<>();

    /**
     * Null entries and handles that are not running are skipped. If closing one throws, the rest
     * are not closed, but the finally block still clears the whole map.
     */
    public static void closeAllRunningUniMPs() {
        try {
            Iterator<IUniMP> iterator = mUniMPCaches.values().iterator();
            while (iterator.hasNext()) {
                IUniMP iUniMP = iterator.next();
                if (iUniMP != null && iUniMP.isRuning()) {
                    iUniMP.closeUniMP();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mUniMPCaches.clear();
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ActivityStackManager.getInstance().unRegister(this);
    }

    /**
     * Channel id "drabetro3.0" uses the app name as both its name and its description. On Android,
     * calling this again with an existing id does not change that channel's importance, lights or
     * vibration.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String channelName = AppUtils.getAppName(this);
            String description = AppUtils.getAppName(this);
            // High importance lets notifications on this channel make sound and appear as heads-up
            // notifications.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel channel = new NotificationChannel("drabetro3.0", channelName, importance);
            channel.setDescription(description);
            // Configure the notification channel.
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // The pattern alternates durations in milliseconds: wait 100, vibrate 200, wait 300,
            // and so on.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(channel);
        }
    }


    /**
     * Sends a one-off activation report. The IP is AES-encrypted before sending, and record_ts is
     * in milliseconds. The URL carries the time in seconds plus an HMAC-SHA256 signature of that
     * number as text; for example, millis 12345678 gives timestamp 12345, and the signed string is
     * "12345".
     */
    void clientActiveLog() {
        long millis = System.currentTimeMillis();
        long timestamp = millis / 1000;
        JSONObject body = new JSONObject();
        body.put("ua", " mediacloudclient(com.drabetro.icecityplus 4.0.30) mediacloudclientv3(com.drabetro.icecityplus 4.0.30)");
        body.put("device_id", DeviceUtils.getDeviceId(this));
        body.put("uid", AccountUtils.getUserId(this));
        body.put("os", "Android");
        body.put("os_version", Build.VERSION.RELEASE);
        body.put("brand", Build.BRAND);
        body.put("device_model", Build.MODEL);
        body.put("carrier", DeviceUtils.getCarrier(this));
        body.put("access", NetworkUtil.getNetworkAccessType(this));
        body.put("record_ts", millis);
        body.put("ip", AESEncrypt.aesEncrypt(NetworkUtil.getLocalIpAddress(), "YOUR_AES_KEY", "YOUR_AES_IV"));
        String url = "/cosmos/app-shujushangbao/api/client_active_log?timestamp=" + timestamp + "&sign=" + HMacSHA256Utils.hmacSHA256("YOUR_SIGN_KEY", timestamp + "");
        // Both callbacks are empty, so the outcome is ignored and the report is not retried.
        CloudBlobRequest.getInstance().postJsonData(url, body.toJSONString(), String.class, new CmsSubscriber<String>(this) {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(String object) {

            }
        });

    }


    /**
     * Synchronized because the timer thread and onActivityStopped on the main thread both call it.
     * Intervals under 1000 ms return early without resetting the start, so they add to the next
     * report. A 30500 ms interval is sent as call_type 1 with 30500 ms, and as a Statistical of
     * 30500 / 1000 + 1 = 31 seconds. Math.toIntExact throws ArithmeticException if the seconds
     * exceed the int range.
     */
    synchronized void trackerLogUsing() {
        if (startTrackerUsingTime == 0) {
            startTrackerUsingTime = System.currentTimeMillis();
            return;
        }
        long durationTime = System.currentTimeMillis() - startTrackerUsingTime;
        if (durationTime < 1000) {
            return;
        }
        clientUsageDurationLog(1, durationTime);
        // Empty when no "using_tracker_id" has been stored.
        String saveUsingTrackerId = SharedPreferencesHelper.getInstance(mContext).getKeyStringValue("using_tracker_id", "");
        Statistical statistical = new Statistical();
        statistical.setBehavior(StatisticalUtils.STATISTICAL_USING);
        statistical.setTid(saveUsingTrackerId);
        statistical.setDuration(Math.toIntExact(durationTime / 1000) + 1);
        StatisticalUtils.getInstance().sendTJ(mContext, statistical);
        // Resetting the start means the next report counts only time after this one.
        startTrackerUsingTime = System.currentTimeMillis();
    }

    /**
     * Uses the static mContext, so it is null if called before onCreate.
     */
    public static void showToast(String content) {
        CustomToastUtils.show(mContext, content);
    }

    public static CloudBlobApplication getInstance() {
        return (CloudBlobApplication) mContext;
    }

    private static class Instance {
        public static CloudBlobApplication INSTANCE = new CloudBlobApplication();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Created lazily on the first activity creation.
        if (activityList == null) {
            activityList = new ArrayList<>();
        }
        Resources resources = activity.getResources();
        if (resources != null) {
            // Applies the font scale stored by FontUtils to each new activity when it differs from
            // the current one, before the activity joins activityList.
            if (resources.getConfiguration().fontScale != FontUtils.getFontSize(activity)) {
                Configuration config = resources.getConfiguration();
                config.fontScale = FontUtils.getFontSize(activity);
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }
        activityList.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        foregroundActivityCount++;
        // The start time is reset only on the move from background to foreground, so the next
        // report counts from that start.
        // The timer starts only on the move from background to foreground, not for each activity.
        if (isAppInBackground) {
            synchronized (this) {
                startTrackerUsingTime = System.currentTimeMillis();
            }
            startTrackerUsingTimer();
        }
        isAppInBackground = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Forwards the resume to GalleryPermissionGuard; onActivityDestroyed forwards the destroy
        // in the same way.
        GalleryPermissionGuard.onActivityResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        foregroundActivityCount--;
        // The check uses <= so a count that drops below zero still counts as background. The timer
        // is stopped before the final report, so no tick runs after it. That report covers the
        // time since the last reset; for example, stopping 12 s after a tick reports about 12000
        // ms.
        if (foregroundActivityCount <= 0) {
            isAppInBackground = true;
            stopTrackerUsingTimer();
            trackerLogUsing();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activityList != null) {
            // Removal keeps the list to activities not yet destroyed, so setAppFontSize does not
            // touch finished ones.
            activityList.remove(activity);
        }
        GalleryPermissionGuard.onActivityDestroyed(activity);
    }

    /**
     * Does nothing before onCreate or before any activity exists. Every tracked activity except
     * ShareDialogActivity, MainActivity, ManuscriptDetailActivity and FontSettingActivity gets the
     * new fontScale and is recreated so its views are inflated again at that scale. A failed
     * recreate is printed and the loop goes on.
     */
    public static void setAppFontSize(float scaleSize) {
        if (mContext != null) {
            if (activityList != null) {
                for (Activity activity : activityList) {
                    if (activity instanceof ShareDialogActivity || activity instanceof MainActivity || activity instanceof ManuscriptDetailActivity
                            || activity instanceof FontSettingActivity) {

                    } else {
                        Resources resources = activity.getResources();
                        if (resources != null) {
                            Configuration config = resources.getConfiguration();
                            config.fontScale = scaleSize;
                            resources.updateConfiguration(config, resources.getDisplayMetrics());
                            try {
                                activity.recreate();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the running process list has an entry with this pid whose name equals
     * the package name.
     */
    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getApplicationInfo().packageName;
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * call_type is 0 for the timer's heartbeat with duration 0, and 1 for a measured interval with
     * duration in milliseconds. The URL is signed the same way as in clientActiveLog, and the body
     * is also written to the log.
     */
    void clientUsageDurationLog(int callType, long durationTime) {
        long millis = System.currentTimeMillis();
        long timestamp = millis / 1000;
        JSONObject body = new JSONObject();
        body.put("device_id", DeviceUtils.getDeviceId(mContext));
        body.put("call_type", callType);
        body.put("record_ts", millis);
        body.put("duration", durationTime);
        Log.d("xjss", "clientUsageDurationLog: -->" + body.toString());
        String url = "/cosmos/app-shujushangbao/api/client_usage_duration_log?timestamp=" + timestamp + "&sign=" + HMacSHA256Utils.hmacSHA256("YOUR_SIGN_KEY", timestamp + "");
        // The callbacks are empty, so a failed post is dropped without a retry.
        CloudBlobRequest.getInstance().postJsonData(url, body.toJSONString(), String.class, new CmsSubscriber<String>(mContext) {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(String object) {

            }
        });

    }

    /**
     * Returns the application object itself.
     */
    public Context getContext() {
        return this;
    }

}
