/*
 * Runs the launch screen. Nothing starts until the user accepts the privacy dialog; after that it
 * sets up the SDKs and helpers and fetches the start data. Chained after that through an RxJava
 * flatMap, it fetches the share-menu indicator data. Each request is retried up to five times, 1.5
 * s apart, and falls back to cached copies. Once the menu data is handled, showSplashAd picks a
 * random poster and loads its image and bottom logo; only when both have loaded does a 10 ms Timer
 * countdown start on a round progress bar. When the countdown ends or the user skips, the screen
 * shows the guide pages on a first run (empty first_in_app value) or opens the home activity
 * chosen by the template number, while read items load on a separate HandlerThread.
 */
package com.drabetro.cloud.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import app.cloud.module.helper.NewsItemHelper;
import app.core.common.util.DisplayUtils;
import app.core.base.helper.AppInitHelper;
import app.core.base.helper.LaunchIntentUtils;
import app.core.base.helper.MediaCloudManager;
import app.core.base.helper.MenuManager;
import app.core.base.helper.NewsDataHolder;
import app.shared.core.utils.StatusBarUtils2;
import cloud.app.common.stats.StatisticsManager;

import com.drabetro.client.CloudBlobApplication;
import com.drabetro.common.SharedPreferencesHelper;
import com.drabetro.cloud.adapters.GuidePagerAdapter;
import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.base.BaseActivity;
import com.drabetro.cloud.base.ReadedItemUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.entities.AgreementEntity;
import com.drabetro.cloud.entities.IndicatorEntity;
import com.drabetro.cloud.entities.InviteSettingEntity;
import com.drabetro.cloud.entities.MenuChildEntity;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewReadedItem;
import com.drabetro.cloud.entities.NewsItemEntity;
import com.drabetro.cloud.entities.SplashMenuEntity;
import com.drabetro.cloud.entities.SplashStartEntity;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.cloud.invite.InviteFloatManager;
import com.drabetro.cloud.views.RoundProgressBar;
import com.drabetro.cloud.views.PrivacyDialog;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsBackgroundSubscriber;
import com.cmstopcloud.librarys.utils.AppUtil;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.FileUtlis;
import com.cmstopcloud.librarys.utils.LocationUtils;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.XmlUtils;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.wondertek.cj_yun.AppSettings;
import com.wondertek.cj_yun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Also serves as the guide pager's image-click listener, which is attached only when the guide's
 * enter button is turned off in AppSettings.
 */
public class SplashActivity extends BaseActivity implements GuidePagerAdapter.OnImageViewClickListener {
    private SplashStartEntity.Launch.Ad ad;
    /**
     * Remaining countdown in hundredths of a second: seconds × 100. It drops by one on each 10 ms
     * timer tick and is also the progress ring's max and current value.
     */
    private int progressTicks;
    //广告倒计时
    private int countdownSeconds;
    /**
     * Set by the image loader when the poster and the bottom logo finish loading; the ad countdown
     * starts only once both are true.
     */
    private boolean imageLoaded;
    private boolean logoLoaded;
    /**
     * Height reserved for the logo area. The 108 here is replaced in initData by the DIMEN_108DP
     * dimension in pixels, which adjustSplashImage compares against.
     */
    private int logoMaxHeight = 108;

    /**
     * Start data for the splash flow: first the cached copy read after privacy consent, later the
     * server copy. It counts as usable only when both getStart() and getMenu() are non-null.
     */
    private StartEntity startEntity;
    /**
     * Subscriber of the inner indicator Observable, captured in loadStartData so that
     * requestShareMenuData can hand it to IndicatorDataSubscriber.
     */
    private Subscriber<? super IndicatorEntity> indicatorSubscriber;
    private View logoLayout;
    private ImageView appLogo;
    private ImageView splashImage;
    private ImageView adIcon;
    private ProgressBar splashProgress;
    private RoundProgressBar roundProgressBar;
    private Timer countdownTimer;
    private TimerTask countdownTask;
    private ViewPager viewPager;
    private Button enterButton;
    private GuidePagerAdapter guideAdapter;
    /**
     * The first_in_app value read after consent. Empty means the guide pages have not been shown
     * yet, so each exit path shows them instead of going home.
     */
    private String firstInAppValue;
    private View startBg;
    /**
     * Delay in milliseconds before each retry of a failed start or share-menu request.
     */
    private int retryDelay = 1500;
    /**
     * Shared by both request chains; at 5 failures the network error dialog is shown.
     * requestShareMenuData resets it so the menu request gets its own five tries.
     */
    private int retryCount = 0;
    /**
     * Holds the delayed retries posted by both subscribers; onDestroy removes any that are still
     * pending.
     */
    private Handler retryHandler = new Handler();
    private OpenCmsClient openCmsClient;

    AgreementEntity agreement;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_splash;
    }

    @Override
    protected void afterViewInit() {
        // Every further step, from SDK setup to data loading, waits for the privacy dialog's
        // accept click.
        showPrivacyDialog();
    }

    @Override
    protected void initData(Bundle bundle) {
        // Converts the 108dp reserve to pixels so it matches the pixel heights used in
        // adjustSplashImage.
        logoMaxHeight = getResources().getDimensionPixelSize(R.dimen.DIMEN_108DP);
        retryCount = 0;
    }

    @Override
    protected void initView() {
        findView(R.id.iv_jump).setOnClickListener(this);
        logoLayout = findView(R.id.logo_layout);
        startBg = findView(R.id.start_bg);
        appLogo = (ImageView) findView(R.id.app_logo);
        splashImage = (ImageView) findView(R.id.splashimage);
        adIcon = (ImageView) findView(R.id.icon_splsh_ad);
        splashProgress = (ProgressBar) findView(R.id.splash_progress);
        viewPager = (ViewPager) findView(R.id.vp_startslide);
        roundProgressBar = (RoundProgressBar) findView(R.id.roundProgressBar);
        // The countdown ring stays hidden until both ad images have loaded.
        roundProgressBar.setVisiable(View.GONE);
        roundProgressBar.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // showGuidePages stores "Enter" as soon as it runs. On return, a user who already reached
        // the guide therefore goes home, and anyone else gets the guide.
        if (XmlUtils.getInstance(this).getKeyStringValue("first_in_app", "").equals("Enter")) {
            gotoHome();
        } else {
            showGuidePages();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The jump control skips the ad at any time. Cancelling the countdown first keeps the
        // timer from navigating a second time.
        if (id == R.id.iv_jump) {
            splashProgress.setVisibility(View.GONE);
            cancelCountdown();
            if (StringUtils.isEmpty(firstInAppValue)) {
                showGuidePages();
            } else {
                gotoHome();
            }
        } else if (id == R.id.btn_enterapp) {
            gotoHome();
        } else if (id == R.id.roundProgressBar) {
            // The ring acts as a skip button only when the ad is marked skippable (is_skip 1);
            // otherwise taps on it are ignored.
            if (ad != null && ad.getIs_skip() == 1) {
                cancelCountdown();
                if (StringUtils.isEmpty(firstInAppValue)) {
                    showGuidePages();
                } else {
                    gotoHome();
                }
            }
        } else if (id == R.id.splashimage) {
            // A poster click opens the ad as a one-item news list in the detail screen.
            // showAdAndCountdown attaches this listener only for ads with a non-zero poster id.
            if (AppUtil.isNetworkAvailable(this)) {
                // An ad with neither a URL nor a content id has nothing to open, so the click is
                // dropped and the countdown keeps running.
                if (StringUtils.isEmpty(ad.getUrl()) && ad.getContentid() == 0) {
                    return;
                }
                // Stopping the countdown keeps the splash from moving on to the guide or home
                // while the ad detail is open.
                cancelCountdown();
                NewsItemEntity newsItemEntity = new NewsItemEntity();
                NewItem newItem = new NewItem();
                newItem.setAppid(ad.getAppid());
                newItem.setContentid(ad.getContentid() + "");
                // The site id is fixed to 10001 for ad items.
                newItem.setSiteid("10001");
                newItem.setPoster_id(ad.getPoster_id());
                newItem.setUrl(ad.getUrl());
                newItem.setTitle(ad.getTitle());
                List<NewItem> newslist = new ArrayList<>();
                newslist.add(newItem);
                newsItemEntity.setPosition(0);
                newsItemEntity.setLists(newslist);
                // The detail screen receives the list through NewsDataHolder; position 0 points at
                // the single ad item.
                NewsDataHolder.getInstance().setNewsItemEntity(newsItemEntity);
                newItem.setPageSource(getResources().getString(R.string.splash_ad));
                ActivityUtils.startNewsDetailActivity(this, new Intent(),new Bundle(),newItem,true, 0);
            } else {
                ToastUtils.show(SplashActivity.this, getResources().getString(R.string.nonet));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending image load so its listener cannot start the countdown or navigate after
        // destruction.
        if (splashImage != null && imageLoader != null) {
            imageLoader.cancelDisplayTask(splashImage);
        }
        cancelCountdown();
        // Passing null removes every pending retry Runnable posted by the two subscribers.
        retryHandler.removeCallbacksAndMessages(null);
        cancelApiRequest(openCmsClient);
        LocationUtils.getInstance().setOnLocationChangedListener(null);
    }

    @Override
    public void onImageViewClick(View v) {
        // Only a tap on the last guide page leads home; taps on earlier pages do nothing.
        if (viewPager.getCurrentItem() == guideAdapter.getCount() - 1) {
            gotoHome();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the splash with code 1, and the key is still passed on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActi(SplashActivity.this, 1);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setWindowFlag() {
        super.setWindowFlag();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Letting the window draw into the display cutout is only possible from Android P (API 28)
        // on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // The fullscreen flags hide the status bar so the splash can cover the whole screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setAttributes(params);
    }

    private void setCdnUrl() {
        // Points the request singleton at the CDN address from the template manager before the
        // splash's later requests.
        CTMediaCloudRequest.getInstance().setCdn(TemplateManager.getCdnUrl(this));
    }

    private void setLogoLayoutHeight(int height){
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) logoLayout.getLayoutParams();
        layoutParams.height = height;
        logoLayout.setLayoutParams(layoutParams);
    }

    /**
     * Scales the poster to full screen width, keeping its aspect ratio, and gives any space left
     * over to the logo area. Example: a 1080×1920 screen with an 80 px status bar and no
     * navigation bar gives maxHeight 1840. A 1080×1440 image stays 1440 px high. With a 300 px
     * logo reserve, 1440 is not above 1540, so the ad mark moves above the logo and the logo area
     * gets 1840 − 1440 = 400 px.
     */
    private void adjustSplashImage(int inWidth, int inHeight) {
        int statusBarHeight = StatusBarUtils2.hasStatusBar(activity) ?
                StatusBarUtils2.getStatusBarHeight(activity) : 0;
        // The usable height excludes the navigation bar and, when one is present, the status bar.
        int maxHeight = DisplayUtils.getScreenHeight(activity) - StatusBarUtils2.getNavigationBarHeight(activity) - statusBarHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) splashImage.getLayoutParams();
        layoutParams.width = DisplayUtils.getScreenWidth(activity);
        layoutParams.height = layoutParams.width * inHeight / inWidth;
        // When the scaled image leaves less than logoMaxHeight for the logo, the logo height and
        // ad-mark placement from the layout stay as they are.
        boolean isTooSmall = layoutParams.height > maxHeight - logoMaxHeight;
        if (!isTooSmall) {
            alignAdAboveLogo();
            setLogoLayoutHeight(maxHeight - layoutParams.height);
        }
        splashImage.setLayoutParams(layoutParams);
    }

    private void initInviteFloat() {
        InviteSettingEntity inviteSettingEntity = AppData.getInstance().getInviteSettingEntity(this);
        // The invite float is on only if background switch 10016 is enabled and the stored invite
        // settings have isfloat 1; missing settings turn it off.
        boolean isOpen = ActivityUtils.addBackgroundSwitch(this, 10016)
                && inviteSettingEntity != null && inviteSettingEntity.getIsfloat() == 1;
        InviteFloatManager.setFloatEnabled(isOpen);
    }

    /**
     * Returns false when the entity is a local (cached) copy and no complete start entity is held
     * yet; the caller then asks the server again. Server copies replace startEntity, are saved in
     * AppData and feed the splash menu. Example: a cached entity arrives while startEntity has no
     * menu, so the cache-time prefs are cleared and false is returned.
     */
    private boolean applyStartEntity(StartEntity entity) {
        if (entity != null && !entity.isLocaldata()) {
            startEntity = entity;
            AppData.getInstance().setStartEntity(startEntity, this);
            MenuManager.getInstance().setSplashMenu(new SplashMenuEntity(entity.getMenu()));
        }
        if (entity != null && entity.isLocaldata() && (startEntity == null || startEntity.getStart() == null || startEntity.getMenu() == null)) {
            CTMediaCloudRequest.getInstance().clearCacheTimePrefs();
            return false;
        }
        return true;
    }

    private void showNetworkErrorDialog() {
        // Skipped while the activity is finishing, so no dialog opens on a closing screen.
        if (!isFinishing()) {
            DialogUtils.OnAlertDialogListener callback = new DialogUtils.OnAlertDialogListener() {
                @Override
                public void onPositiveClick(Dialog dialog, View view) {
                    dialog.dismiss();
                    // The single button carries on with the held start data when it is complete.
                    // Without that data the splash closes, since the screen has no start data to
                    // continue with.
                    if (startEntity == null || startEntity.getMenu() == null || startEntity.getStart() == null) {
                        finishActi(SplashActivity.this, -1);
                    } else {
                        showSplashAd();
                    }
                }

                @Override
                public void onNegativeClick(Dialog dialog, View view) {
                    dialog.dismiss();
                }
            };
            Dialog dialog = DialogUtils.getInstance(this)
                    .createAlertDialogSingleButton(null, getString(R.string.network_error), null, callback);
            // The dialog cannot be cancelled or dismissed by touching outside, so the user must
            // press its button.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private void initFiles() {
        FileUtlis.initFile(getBaseContext());
    }

    private void showGuidePages() {
        // Stored before the guide is shown, so later starts skip the guide even if the user leaves
        // partway through.
        XmlUtils.getInstance(this).saveKey("first_in_app", "Enter");
        guideAdapter = new GuidePagerAdapter(this);
        // With the enter-button setting on, the last page's button leads home; otherwise tapping
        // the last page does, through onImageViewClick.
        if (!AppSettings.showGuideEnterButton) {
            guideAdapter.setOnImageViewClickListener(this);
        }
        viewPager.setAdapter(guideAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
        viewPager.setVisibility(View.VISIBLE);
        enterButton = (Button) findView(R.id.btn_enterapp);
        enterButton.setOnClickListener(this);
    }

    private void startCountdown() {
        // Cancels any running timer first, so two tasks never count down the same fields at once.
        cancelCountdown();
        countdownTimer = new Timer();
        countdownTask = new CountdownTask();
        // A 10 ms period gives 100 ticks per second, matching progressTicks = seconds × 100.
        countdownTimer.schedule(countdownTask, 0, 10);
    }

    /**
     * Runs once the menu data is handled. It prepares the CDN, the invite float and the share SDK,
     * then either shows a poster or goes straight on. It reads startEntity.getStart() without a
     * null check.
     */
    private void showSplashAd() {
        setCdnUrl();
        initInviteFloat();
        initShareSdk();
        if (startEntity.getStart().getLaunch() != null &&
                startEntity.getStart().getLaunch().getPoster() != null) {
            List<SplashStartEntity.Launch.Ad> advertList = startEntity.getStart().getLaunch().getPoster();
            // Picks one poster at random. With 3 posters, Math.random() returning 0.7 gives 2.1,
            // which truncates to index 2.
            ad = advertList.get((int) (Math.random() * advertList.size()));
            if (ad.isState()) {
                String imageUrl = ad.getImage();
                countdownSeconds = ad.getTime();
                // An enabled ad with no image, or with a time of zero or less, is skipped as if
                // there were no ad.
                if (TextUtils.isEmpty(imageUrl) || countdownSeconds <= 0) {
                    if (StringUtils.isEmpty(firstInAppValue)) {
                        showGuidePages();
                    } else {
                        gotoHome();
                    }
                    return;
                }
                // Sets up the ring now; the countdown itself waits until ImageLoadListener sees
                // both images loaded.
                progressTicks = countdownSeconds * 100;
                roundProgressBar.setMax(progressTicks);
                roundProgressBar.setProgress(progressTicks);
                imageLoader.displayImage(imageUrl, splashImage, new ImageLoadListener());
                // The bottom image goes into the logo view, and its load is the second condition
                // for starting the countdown.
                imageLoader.displayImage(ad.getImage_bottom(), appLogo, new ImageLoadListener());
            } else {
                if (StringUtils.isEmpty(firstInAppValue)) {
                    showGuidePages();
                } else {
                    gotoHome();
                }
            }
        } else {
            if (StringUtils.isEmpty(firstInAppValue)) {
                showGuidePages();
            } else {
                gotoHome();
            }
        }

    }

    /**
     * Called once both images have loaded. Shows the ring, the ad mark and the skip text, then
     * starts the timer.
     */
    private void showAdAndCountdown() {
        if (ad != null && ad.getPoster_id() != 0) {
            splashImage.setOnClickListener(this);
        }
        // The length is read from the launch's ad entry, not from the poster chosen in
        // showSplashAd. For example, a time of 5 gives 500 ticks.
        countdownSeconds = startEntity.getStart().getLaunch().getAd().getTime();
        progressTicks = countdownSeconds * 100;
        roundProgressBar.setMax(progressTicks);
        roundProgressBar.setProgress(progressTicks);
        roundProgressBar.setVisiable(View.VISIBLE);
        // Ads flagged has_ident show the ad mark; INVISIBLE keeps its space in the layout either
        // way.
        int visiable = ad.isHas_ident() ? View.VISIBLE : View.INVISIBLE;
        adIcon.setVisibility(visiable);
        // Skippable ads show the jump text in the ring; for the others, CountdownTask shows the
        // seconds left.
        if (ad != null && ad.getIs_skip() == 1) {
            roundProgressBar.setCenterText(0, getString(R.string.jump_over));
            roundProgressBar.setTextSize(getResources().getDimension(R.dimen.DIMEN_12DP));
        }
        startCountdown();
        if (ad != null && ad.getPoster_id() != 0) {
            ActivityUtils.getPoster(activity, ad.getPoster_id(), true);
        }
    }

    /**
     * Called from every exit path. Both null checks let it run before any countdown has started. A
     * cancelled Timer cannot be scheduled again, so startCountdown builds a new one.
     */
    private void cancelCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

    /**
     * The indicator request is chained through flatMap, so it starts only after the start-data
     * Observable emits. The final subscribe() has no handlers, because each step acts through its
     * own subscriber. Read items load alongside on a background thread.
     */
    private void loadStartData() {
        requestInstallStats();
        MediaCloudManager.getInstance().init();
        Observable.create(new Observable.OnSubscribe<StartEntity>() {
            @Override
            public void call(Subscriber<? super StartEntity> subscriber) {
                // StartDataSubscriber wraps the outer subscriber, so its retries and cache
                // fallback decide when a value is emitted.
                CTMediaCloudRequest.getInstance().appStartData(LocationUtils.getInstance().getAreas(), StartEntity.class, new StartDataSubscriber(subscriber));
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).flatMap(new Func1<StartEntity, Observable<IndicatorEntity>>() {
            @Override
            public Observable<IndicatorEntity> call(StartEntity startEntity) {
                return Observable.create(new Observable.OnSubscribe<IndicatorEntity>() {
                    @Override
                    public void call(Subscriber<? super IndicatorEntity> subscriber) {
                        // Stored so that requestShareMenuData and its retries can emit into this
                        // inner Observable.
                        indicatorSubscriber = subscriber;
                        requestShareMenuData();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io());
            }
        }).subscribe();
        loadReadedItems();
    }

    private void requestInstallStats() {
        // The flag defaults to true and is cleared only on a successful report, so a failed
        // installation report is tried again on the next start.
        boolean first = XmlUtils.getInstance(this).getKeyBooleanValue("first_install_tj", true);
        if (first) {
            CTMediaCloudRequest.getInstance().requestAppStartTj("installation", String.class, new CmsBackgroundSubscriber<String>(this) {
                @Override
                public void onSuccess(String data) {
                    XmlUtils.getInstance(SplashActivity.this).saveKey("first_install_tj", false);
                }

                @Override
                public void onFailure(String error) {

                }
            });
        }
    }

    /**
     * Uses the stored menu data when one exists and the start data has share enabled; otherwise it
     * requests the menu from the server.
     */
    private void requestShareMenuData() {
        initFiles();
        IndicatorEntity entity = AppData.getInstance().getSubEntity(this);
        if (entity != null && startEntity.isShare()) {
            handleIndicatorData(entity);
        } else {
            // Resets the shared retry counter so that start-data failures do not use up the menu
            // request's five retries.
            retryCount = 0;
            CTMediaCloudRequest.getInstance().requestShareMenu(IndicatorEntity.class,
                    new IndicatorDataSubscriber(indicatorSubscriber));
        }
    }

    /**
     * Server data is saved, while a null or local entity is replaced by the stored copy. After the
     * menus are marked and registered, the splash ad is shown.
     */
    private void handleIndicatorData(IndicatorEntity entity) {
        if (entity != null && !entity.isLocaldata()) {
            AppData.getInstance().setSubEntity(entity, this);
        } else {
            entity = AppData.getInstance().getSubEntity(this);
        }
        markRecommendMenus(entity);
        MenuManager.getInstance().setIndicator(entity);
        showSplashAd();
    }

    /**
     * Adds 10001 to every menu id and sets isuse to -1, both for recommended menus and for all
     * children of the list groups; recommended ones are also flagged. Example: id 5 becomes 10006.
     */
    private void markRecommendMenus(IndicatorEntity entity) {
        for (int i = 0; entity != null && entity.getRecommend() != null && i < entity.getRecommend().size(); i++) {
            MenuChildEntity child = entity.getRecommend().get(i);
            child.setMenuid(Integer.valueOf("10001").intValue() + child.getMenuid());
            child.setIsuse(-1);
            child.setRecommend(true);
        }
        for (int i = 0; entity != null && entity.getList() != null && i < entity.getList().size(); i++) {
            // Reads each group's children list without a null check.
            for (int j = 0; j < entity.getList().get(i).getChildren().size(); j++) {
                MenuChildEntity child = entity.getList().get(i).getChildren().get(j);
                child.setMenuid(Integer.valueOf("10001").intValue() + child.getMenuid());
                child.setIsuse(-1);
            }
        }
    }

    /**
     * Reads read-item records off the main thread. A single message is handled on a new
     * HandlerThread, which quits after publishing the content ids.
     */
    private void loadReadedItems() {
        HandlerThread threads = new HandlerThread("getNewsData");
        threads.start();
        new Handler(threads.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                List<NewReadedItem> localNewsList = NewsItemHelper.getReadedItems(SplashActivity.this);
                List<String> readedNews = new ArrayList<>();
                // A null or empty result still publishes an empty list.
                if (localNewsList != null && localNewsList.size() > 0) {
                    for (int i = 0, length = localNewsList.size(); i < length; i++) {
                        readedNews.add(localNewsList.get(i).getContentid());
                    }
                }
                ReadedItemUtils.getInstance().setAllReadStrings(readedNews);
                threads.quit();
            }
        }.sendEmptyMessage(1);
    }

    private void initShareSdk() {
        ActivityUtils.initShareSDKData(this);
    }

    /**
     * The accept callback starts the whole flow. It initialises the SDKs and helpers, clears old
     * data, reads the cached start data and first_in_app, and then begins loading.
     */
    private void showPrivacyDialog() {
        PrivacyDialog.show(this, agreement, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPrivacyResult(true);
                // Consent given just now: on later starts the Application has started the SDKs.
                if (!SharedPreferencesHelper.getInstance(SplashActivity.this).getKeyBooleanValue("user_agreement", false)) {
                    ((CloudBlobApplication) getApplication()).initThirdSDK();
                }
                AppInitHelper.init(SplashActivity.this);
                StatisticsManager.getInstance().init(SplashActivity.this);
                MenuManager.getInstance().init(SplashActivity.this);
                //删除之前的数据
                AppData.getInstance().cleanAllData();
                // Read after cleanAllData. If it comes back incomplete, applyStartEntity will
                // reject local start data.
                startEntity = AppData.getInstance().getStartEntity(SplashActivity.this);
                //首次进入App值
                firstInAppValue = XmlUtils.getInstance(SplashActivity.this).getKeyStringValue("first_in_app", "");
                loadStartData();
            }
        });
    }

    /**
     * Reports the consent choice to MobSDK; the result is only logged.
     */
    private void submitPrivacyResult(boolean agree) {
        MobSDK.submitPolicyGrantResult(agree, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
                Log.d("TAG", "隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("TAG", "隐私协议授权结果提交：失败");
            }
        });
    }

    /**
     * Moves the ad mark from the parent's bottom edge to just above the logo area; passing 0
     * removes ALIGN_PARENT_BOTTOM.
     */
    private void alignAdAboveLogo() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adIcon.getLayoutParams();
        params.addRule(RelativeLayout.ABOVE, R.id.logo_layout);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
        adIcon.setLayoutParams(params);
    }

    /**
     * Every path out of the splash that does not show the guide ends here. The countdown is
     * stopped first so the timer cannot navigate again. Templates 2 to 5 pick their own home
     * screens, and any other value, such as 0 or 1, uses the sliding home. The launch intent is
     * copied so its extras reach the home screen, then it is handled separately before the splash
     * finishes.
     */
    private void gotoHome() {
        int template = TemplateManager.getTemplates(this);
        cancelCountdown();
        Intent intent = LaunchIntentUtils.copyIntent(getIntent());
        switch (template) {
            case 2:
                intent.setClass(this, HomeAppTabActivity.class);
                break;
            case 3:
                intent.setClass(this, HomeAppGridActivity.class);
                break;
            case 4:
                intent.setClass(this, HomeAppCardActivity.class);
                break;
            case 5:
                intent.setClass(this, HomeAppFiveActivity.class);
                break;
            default:
                intent.setClass(this, HomeAppSlidingActivity.class);
                break;
        }
        startActivity(intent);
        LaunchIntentUtils.handleLaunchIntent(this, getIntent());
        finishActi(SplashActivity.this, -1);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int index) {
            // The enter button appears only on the last page, for example index 3 of 4 pages.
            if (AppSettings.showGuideEnterButton) {
                if (index == guideAdapter.getCount() - 1) {
                    enterButton.setVisibility(View.VISIBLE);
                } else {
                    enterButton.setVisibility(View.INVISIBLE);
                }
            }
            viewPager.setCurrentItem(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * One listener serves both the poster load and the logo load, telling them apart by view id.
     */
    private class ImageLoadListener implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // If either image fails, the ad is dropped and the flow goes on to the guide pages or
            // home, once: when both fail, the second finds the splash already gone on to the home.
            if (isFinishing()) {
                return;
            }
            if (!StringUtils.isEmpty(firstInAppValue)) {
                gotoHome();
            } else {
                showGuidePages();
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // The poster's bitmap size drives the layout; the logo only needs to be marked as
            // loaded.
            if (view.getId() == R.id.splashimage) {
                imageLoaded = true;
                adjustSplashImage(loadedImage.getWidth(), loadedImage.getHeight());
            } else if (view.getId() == R.id.app_logo) {
                logoLoaded = true;
            }
            // Either load may finish first; the countdown starts on whichever completes second.
            if (imageLoaded && logoLoaded) {
                splashImage.setVisibility(View.VISIBLE);
                logoLayout.setVisibility(View.VISIBLE);
                startBg.setVisibility(View.VISIBLE);
                showAdAndCountdown();
            }
        }
    }

    /**
     * Wraps the outer Observable's subscriber. Each retry builds a new wrapper around the same
     * outer subscriber, so only the attempt that succeeds emits.
     */
    class StartDataSubscriber extends Subscriber<StartEntity> {
        private Subscriber<? super StartEntity> subscriber;

        public StartDataSubscriber(Subscriber<? super StartEntity> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onCompleted() {
            subscriber.onCompleted();
        }

        @Override
        public void onNext(StartEntity entity) {
            // A rejected local entity triggers a new request at once, without the delay or the
            // retry counter.
            if (!applyStartEntity(entity)) {
                CTMediaCloudRequest.getInstance().appStartData(LocationUtils.getInstance().getAreas(), StartEntity.class, new StartDataSubscriber(subscriber));
            } else {
                subscriber.onNext(entity);
            }
        }

        @Override
        public void onError(Throwable e) {
            // A complete held start entity is emitted in place of the error, so loading goes on
            // with cached data.
            if (startEntity != null && startEntity.getMenu() != null && startEntity.getStart() != null) {
                subscriber.onNext(startEntity);
            } else if (retryCount >= 5) {
                showNetworkErrorDialog();
            } else {
                retryCount++;
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CTMediaCloudRequest.getInstance().appStartData(LocationUtils.getInstance().getAreas(), StartEntity.class, new StartDataSubscriber(subscriber));
                    }
                }, retryDelay);
            }
        }
    }

    /**
     * Follows the same retry pattern as StartDataSubscriber, but for the share-menu request. A
     * successful value both reaches the inner Observable and drives handleIndicatorData.
     */
    class IndicatorDataSubscriber extends Subscriber<IndicatorEntity> {
        private Subscriber<? super IndicatorEntity> subscriber;

        public IndicatorDataSubscriber(Subscriber<? super IndicatorEntity> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void onCompleted() {
            subscriber.onCompleted();
        }

        @Override
        public void onNext(IndicatorEntity entity) {
            subscriber.onNext(entity);
            handleIndicatorData(entity);
        }

        @Override
        public void onError(Throwable e) {
            // A stored menu entity is handled as if the request had succeeded.
            IndicatorEntity entity = AppData.getInstance().getSubEntity(SplashActivity.this);
            if (entity != null) {
                onNext(entity);
            } else if (retryCount >= 5) {
                showNetworkErrorDialog();
            } else {
                retryCount++;
                retryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CTMediaCloudRequest.getInstance().requestShareMenu(IndicatorEntity.class, new IndicatorDataSubscriber(subscriber));
                    }
                }, retryDelay);
            }
        }
    }

    /**
     * Runs every 10 ms on the Timer thread and posts UI changes to the main thread, using values
     * captured before the decrement. Example: 3 s gives 300 ticks. When ticks fall from 201 to
     * 200, seconds drop to 2. When ticks reach 0, seconds are 0, so the task moves on and cancels
     * itself.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            if (progressTicks >= 0) {
                final int seconds = countdownSeconds;
                final int ticks = progressTicks;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Non-skippable ads show the seconds left; skippable ones keep the jump
                        // text set in showAdAndCountdown.
                        if (ad != null && ad.getIs_skip() == 0) {
                            roundProgressBar.setText(seconds);
                        }
                        roundProgressBar.setProgress(ticks);
                    }
                });
                progressTicks--;
                // Every 100 ticks, that is once per second, one second comes off the displayed
                // count.
                if (progressTicks % 100 == 0) {
                    countdownSeconds--;
                }
                // Reaching zero posts the move to the guide or home once, and cancelCountdown
                // stops any further ticks.
                if (countdownSeconds == 0) {
                    SplashActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roundProgressBar.setVisiable(View.GONE);
                            if (StringUtils.isEmpty(firstInAppValue)) {
                                showGuidePages();
                            } else {
                                gotoHome();
                            }
                        }
                    });
                    cancelCountdown();
                }
            }
        }
    }
}
