/*
 * Shows one live broadcast item passed in the intent as a NewItem. While the activity is resumed
 * it asks for the live detail every 10 seconds and redraws the header for the returned status: a
 * cover image with start or end text, or the player fed with a stream or replay URL.
 * requestLiveDetail hands each accepted response to refreshLiveState, which compares
 * currentPlayUrl with the stream list to decide whether the player must be rebuilt. setupTabs
 * builds the chat, broadcast and related fragment pager once, from the first response. Share and
 * digg counts go out as EventBus posts of EBLiveCountEntity, and the bottom bar is one of two
 * views chosen by the navigation template type. One Handler holds both the refresh poll and the
 * delayed hiding of the top controls, and onPause clears it, so polling starts again only through
 * onResume.
 */
package com.drabetro.cloud.activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import lib.app.core.fragments.LiveChatFragment;
import lib.app.core.fragments.LiveRelatedFragment;
import lib.app.core.fragments.LiveTabFragment;
import app.core.common.share.ShareHelper;
import com.drabetro.common.StatusBarHelper;
import lib.app.core.utils.ImageLoader;
import lib.app.core.utils.ScreenUtil;

import com.drabetro.cloud.adapters.BaseFragmentPagerAdapter;
import com.drabetro.cloud.base.AccountUtils;
import com.drabetro.cloud.base.BaseFragment;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.cloud.base.TemplateManager;
import com.drabetro.cloud.base.WakeLockManager;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBLiveCountEntity;
import com.drabetro.cloud.entities.EBLiveShareEntity;
import com.drabetro.cloud.entities.EBLiveStateEntity;
import com.drabetro.cloud.entities.LiveCommonEntity;
import com.drabetro.cloud.entities.LiveDetailItem;
import com.drabetro.cloud.entities.NewItem;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.drabetro.cloud.listener.AudioPlayerType;
import com.drabetro.cloud.listener.LiveFragmentCallback;
import com.drabetro.cloud.service.AudioPlayerService;
import com.drabetro.cloud.views.FiveNewsDetailBottomView;
import com.drabetro.cloud.views.FiveNewsItemBottomView;
import com.drabetro.cloud.views.LivePlayerView;
import com.drabetro.cloud.views.LiveShotView;
import com.drabetro.cloud.views.LiveTabLayout;
import com.drabetro.cloud.views.LoadingView;
import com.drabetro.cloud.views.OldNewsDetailBottomView;
import com.drabetro.ctmediacloud.CTMediaCloudRequest;
import com.drabetro.ctmediacloud.OpenCmsClient;
import com.drabetro.ctmediacloud.base.CmsSubscriber;
import com.cmstopcloud.librarys.utils.AnimationUtil;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.StringUtils;
import com.cmstopcloud.librarys.utils.ToastUtils;
import com.cmstopcloud.librarys.utils.ViewUtil;
import com.wondertek.cj_yun.R;
import com.zt.player.BaseIjkVideoView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callbacks of the chat and broadcast fragments, the shot selector, the tab layout
 * and the player's full-screen listener, so each of those views calls back into this activity.
 */
public class DetailLiveActivity extends BaseFragmentActivity
        implements LiveFragmentCallback, LiveShotView.ShotCallback, LiveTabLayout.LiveTabCallback,
        BaseIjkVideoView.FullScreenListener {
    /**
     * Static, so it is shared by every instance and rewritten by each initSizes call. It is the
     * distance the area under the video slides up in startTopAnimation, and beforeExitFullWindow
     * passes its negative to scaleVideoLayout.
     */
    public static int shiftWidth;
    private NewItem newItem = null;
    private OpenCmsClient apiClient;
    private LoadingView loadingView;
    private LiveDetailItem liveDetail;
    private TextView liveTitle, tinyLiveTitle;
    private ImageView liveBack, liveShare, liveImage;
    private FiveNewsDetailBottomView fiveNewsBottomView;
    private OldNewsDetailBottomView oldNewsBottomView;
    private LivePlayerView livePlayer;
    private View liveImageLayout, liveStatusBottom, liveImageTopLayout;
    private LinearLayout liveVideoOther;
    private View liveVideoLayout;
    private TextView liveStartTime, liveStartInfo, livePvCount;
    /**
     * When true, refreshLiveState records the new URL in currentPlayUrl and returns before it
     * touches the player. Every status that stops playback clears it.
     */
    private boolean playbackPending = false;
    /**
     * The URL the player is given by startPlayer. It is written by the shot views through
     * showShotList, by onLiveUrlChanged and by refreshLiveState, and it is null for the statuses
     * that show the cover image.
     */
    private String currentPlayUrl = null;
    private WakeLockManager wakeLockManager;
    private TextView tinyPvCount;
    private View tinyVideoStatus, tinyLayout;
    private TextView tinyLiveDot, tinyLiveTag;
    private BaseFragment firstTabFragment, secondTabFragment, relatedFragment;
    private int screenWidth;
    private LiveTabLayout liveTabLayout;
    /**
     * Local like count. It is reseeded from every refreshed detail and incremented after a
     * successful digg request, so the bottom bar shows the new number before the next poll.
     */
    private int diggCount = 0;
    /**
     * True until refreshLiveState handles its first status. It picks the full loading screen over
     * a quiet reload and gates the one-time steps: the stat call, starting the audio service and
     * showing the top title layout.
     */
    private boolean firstLoad = true;
    private ScrollView liveShotVerticalScroll;
    private HorizontalScrollView liveShotHorizontalScroll;
    /**
     * Down position recorded by dispatchTouchEvent and compared with the up position to detect a
     * right swipe.
     */
    private float touchDownX;
    private float touchDownY;
    /**
     * True only during the refreshLiveState call made when a poll returns a different status.
     * While set, it forces the player to be rebuilt even when the URL has not changed.
     */
    private boolean statusChanging = false;
    /**
     * Blocks requestLiveDetail between onPause and onResume, so a request already in flight cannot
     * restart the poll while the activity is in the background.
     */
    private boolean paused = false;
    /**
     * Captured in onPause and checked in onResume to restart the player only if it had been
     * playing.
     */
    private boolean wasPlaying = false;
    /**
     * Copied from liveDetail.style_type. Value 0 selects the vertical shot gallery; any other
     * value selects the horizontal strip.
     */
    private int styleType = 0;
    /**
     * Pager position shown when the comment button is pressed or the reply screen returns. It is a
     * position, not a tab type.
     */
    private int commentTabIndex = 1;
    /**
     * Both flags start true. tabOneSelected swallows the first onTabScrolled request for type 2,
     * and tabTwoSelected the first for type 1. onPageSelected clears each one early once a page of
     * the matching type is selected.
     */
    private boolean tabOneSelected = true;
    private boolean tabTwoSelected = true;
    /**
     * Set when the reply screen is launched, so the onPause that follows keeps the player running.
     * onResume clears it.
     */
    private boolean replyOpened = false;
    /**
     * Shared by refreshRunnable and hideTopRunnable. removeCallbacksAndMessages(null) in onPause
     * and onDestroy cancels both at once.
     */
    private Handler handler = new Handler();
    /**
     * These are the tabs shown in the pager, in pager order.
     */
    private List<LiveDetailItem.LiveTab> shownTabs;

    @Override
    protected int getLayoutId() {
        return R.layout.aty_detaillive;
    }

    protected void initData(Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(activity, Color.BLACK, true);
        initSizes();
        newItem = (NewItem) getIntent().getSerializableExtra("newItem");
        if (newItem == null || StringUtils.isEmpty(newItem.getContentid())) {
            finishActi(this, 1);
        }
        // Pairs with the unregister call in onDestroy.
        registerEventBus();
        // Acquired in onResume and released in onPause, so the screen lock is held only while the
        // page is in front.
        wakeLockManager = new WakeLockManager(this);
    }

    protected void initView() {
        loadingView = (LoadingView) findView(R.id.loading_view);
        loadingView.setOnTouchListener(this);
        // Tapping the failed state retries the detail request.
        loadingView.setFailedClickListener(() -> requestLiveDetail());
        livePlayer = (LivePlayerView) findView(R.id.live_player);
        livePlayer.showTopView();
        livePlayer.setFullScreenListener(this);
        liveShotVerticalScroll = (ScrollView) findView(R.id.live_shot_vertical_scroll);
        liveShotHorizontalScroll = (HorizontalScrollView) findView(R.id.live_shot_horizontal_scroll);
        liveTabLayout = (LiveTabLayout) findView(R.id.live_tab_layout);
        liveVideoOther = (LinearLayout) findView(R.id.live_video_other);
        liveVideoLayout = findView(R.id.live_video_layout);
        // Exactly one of the two bottom views is initialised and the other field stays null. Every
        // later use picks its view through isNewNavType, so that method must give the same answer
        // each time.
        setupBottomView();
        bindLiveViews();
        bindTinyViews();
    }

    private void setupBottomView() {
        if (isNewNavType()) {
            initFiveNewsBottom();
        } else {
            initOldNewsBottom();
        }
    }

    protected void afterViewInit() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 500 is the reply screen, launched from either bottom bar. On OK the pager
        // switches to the comment tab and the draft text returned in the "draft" extra is put back
        // in the bottom bar.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            if (data != null && data.getBooleanExtra("isState", false)) {
                ToastUtils.show(this, getResources().getString(R.string.cyan_login_success));
            }
            liveTabLayout.setCurrentItem(commentTabIndex);
            applyDraftResult(data);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.live_back:
                finishActi(this, 1);
                break;
            //直播分享
            case R.id.live_share:
                shareLive(null);
                break;
        }
    }

    /**
     * Tears down in this order: tells the audio service to clear its player, destroys the video
     * player, cancels the pending detail request, drops both timers, stops the service and
     * unregisters from EventBus.
     */
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_CLEAR_PLAYER));
        if (livePlayer != null) {
            livePlayer.onDestroy(true);
        }
        cancelApiRequest(apiClient);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopService(new Intent(this, AudioPlayerService.class));
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and passed to the player. Other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            livePlayer.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        paused = true;
        // Released here and acquired again in onResume.
        wakeLockManager.releaseWakeLock();
        if (livePlayer != null) {
            wasPlaying = livePlayer.isPlaying();
            // While the reply screen is open, playback is left running so the stream continues
            // under it.
            if (!replyOpened) {
                livePlayer.pausePlayState();
            }
        }
        EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_PAUSE));
        if (firstTabFragment != null) {
            firstTabFragment.onTabPauseFragment();
        }
        if (secondTabFragment != null) {
            secondTabFragment.onTabPauseFragment();
        }
        if (relatedFragment != null) {
            relatedFragment.onFragmentPause();
        }
        if (handler != null) {
            // Cancels the pending poll and hide timer. onResume calls requestLiveDetail, which
            // starts the poll chain again.
            handler.removeCallbacksAndMessages(null);
        }
    }

    protected void onResume() {
        super.onResume();
        paused = false;
        wakeLockManager.acquireWakeLock();
        // Any reply screen has closed by now, so the next onPause will pause the player again.
        replyOpened = false;
        if (livePlayer != null && wasPlaying) {
            livePlayer.start();
        }
        if (livePlayer != null) {
            livePlayer.onResumeView();
        }
        // Restarts the poll. It returns at once if a request is still marked as loading.
        requestLiveDetail();
        if (firstTabFragment != null) {
            firstTabFragment.onTabResumeFragment();
        }
        if (secondTabFragment != null) {
            secondTabFragment.onTabResumeFragment();
        }
        if (relatedFragment != null) {
            relatedFragment.onFragmentResume();
        }
    }

    /**
     * 影响直播状态
     */
    public void updateLiveStatus(EBLiveStateEntity event) {
        switch (event.liveStatus) {
            case 1:
                if (livePlayer != null) {
                    livePlayer.pausePlayState();
                }
                break;
            case 3:
                int digg = liveDetail.getDigg();
                postLiveCount(-1, digg + 1);
                break;
        }
    }

    /**
     * Delivered by EventBus under this method's name. The event's summary replaces the description
     * as the share text.
     */
    public void getShareInfo(EBLiveShareEntity entity) {
        shareLive(entity.summary);
    }

    private void initSizes() {
        replyOpened = false;
        screenWidth = ScreenUtil.getScreenWidth(DetailLiveActivity.this);
        // Cached for startTopAnimation and the full-window handlers; see the field comment.
        shiftWidth = getResources().getDimensionPixelSize(R.dimen.DIMEN_110DP);
    }

    /**
     * Sends one detail request. Both the success and failure paths call scheduleRefresh, which
     * makes a chain that polls every 10 seconds. A request is skipped while one is still loading
     * or while the activity is paused.
     */
    private void requestLiveDetail() {
        if (loadingView.isLoading() || paused) {
            return;
        }

        // Only the first request shows the full loading screen. Later polls only set the loading
        // flag, so the page stays visible during the refresh.
        if (firstLoad) {
            loadingView.startLoading();
        } else {
            loadingView.setIsLoading(true);
        }

        apiClient = CTMediaCloudRequest.getInstance().requestLiveVideoDetail(newItem.getContentid(), newItem.getSiteid(),
                LiveDetailItem.class,
                new CmsSubscriber<LiveDetailItem>(DetailLiveActivity.this) {
                    @Override
                    public void onSuccess(LiveDetailItem response) {
                        // An empty first response shows the empty state and does not reschedule,
                        // so polling stops until the next onResume.
                        if (response == null && firstLoad) {
                            loadingView.showEmpty();
                            return;
                        }
                        boolean first = firstLoad;
                        loadingView.loadSuccess();
                        // The first response also builds the tabs, and this happens only once.
                        // Later responses replace liveDetail only when the status changed or the
                        // status is 2, 3, 5 or 6. For example, an unchanged status 4 keeps the old
                        // object, and the header is still redrawn from it.
                        if (liveDetail == null) {
                            liveDetail = response;
                            refreshLiveState();
                            setupTabs();
                        } else {
                            if (response != null && liveDetail.getStatus() != response.getStatus()) {
                                liveDetail = response;
                                // The flag is set only around this call, so refreshLiveState
                                // rebuilds the player even if the new status keeps the same URL.
                                // For example, a change from 3 to 6 rebuilds it as audio.
                                statusChanging = true;
                                refreshLiveState();
                                statusChanging = false;
                            } else if (response != null && response.getStatus() == 2) {
                                liveDetail = response;
                                refreshLiveState();
                            } else if (response != null && (response.getStatus() == 3 || response.getStatus() == 5
                                    || response.getStatus() == 6)) {
                                liveDetail = response;
                                refreshLiveState();
                            }
                        }
                        // The share data in the bottom bar is refreshed on every successful poll,
                        // whatever the status.
                        updateDescription();
                        scheduleRefresh();
                    }

                    @Override
                    public void onFailure(String error) {
                        boolean first = firstLoad;
                        // A failed poll clears the loading flag so that the retry scheduled next
                        // is not skipped.
                        loadingView.setIsLoading(false);
                        scheduleRefresh();
                    }
                });
    }

    /**
     * Draws the header for liveDetail.getStatus(). Statuses 0, 1, 2 and 4 show the cover image and
     * destroy the player. Statuses 3 and 6 play a stream's m3u8 URL, with 6 in audio mode, and
     * status 5 plays a replay video. In the playing statuses the player is rebuilt only on the
     * first load, on a status change or on a URL change; otherwise it is restarted only if it
     * reports state -1.
     */
    private void refreshLiveState() {
        if (liveDetail == null) {
            return;
        }
        // One-time steps for the first drawn status: the stat URL is requested, the audio service
        // is told to release its player when this page will play, and the audio service is
        // started.
        if (firstLoad) {
            startTJ(liveDetail.getStaturl());
            if (liveDetail.getStatus() == 3 || liveDetail.getStatus() == 6 || liveDetail.getStatus() == 5) {
                EventBus.getDefault().post(new EBAudioServiceEntity(AudioPlayerType.SERVICE_RELEASE));
            }
            startService(new Intent(DetailLiveActivity.this, AudioPlayerService.class));
        }

        // Counts are posted and the bottom bar updated on every pass, including repeats of the
        // same status.
        postLiveCount(liveDetail.getShare(), liveDetail.getDigg());
        diggCount = liveDetail.getDigg();
        setDiggCount(diggCount);

        // The small bar shows the count formatted by FiveNewsItemBottomView.formatCount, while the
        // cover overlay shows the raw number.
        String pvStr = FiveNewsItemBottomView.formatCount(DetailLiveActivity.this, liveDetail.getPv()) + getString(R.string.take_part_in);
        tinyPvCount.setText(pvStr);
        String pvStrBig = liveDetail.getPv() + getString(R.string.take_part_in);
        livePvCount.setText(pvStrBig);
        liveTitle.setText(liveDetail.getTitle());
        tinyLiveTitle.setText(liveDetail.getTitle());
        // These are hidden by default, and only the playing statuses show them again below.
        tinyVideoStatus.setVisibility(View.GONE);
        liveTabLayout.setSpreadButtonVisi(View.GONE);
        livePlayer.setVideoStatusVisi(View.GONE);
        livePlayer.setPvCount(liveDetail.getPv());
        tinyLayout.setVisibility(View.GONE);
        styleType = liveDetail.style_type;

        int status = liveDetail.getStatus();
        // The tag holds the thumb URL last loaded into liveImage, so a poll that returns the same
        // cover does not reload the image every 10 seconds.
        String tagImageUrl = (String) liveImageLayout.getTag(R.id.live_image_layout);
        // This is the URL left by the previous pass, before showShotList replaces it.
        String lastPlayUrl = currentPlayUrl;
        switch (status) {
            // 直播未开始
            case 0:
            case 1:
                // Clearing the URL makes lastPlayUrl null on the next pass. If the status then
                // becomes 3, the same-URL shortcut cannot match and the player is rebuilt.
                playbackPending = false;
                currentPlayUrl = null;
                // Leaves full screen because the player is about to be hidden behind the cover.
                if (livePlayer.isFullScreen()) {
                    livePlayer.handleFullScreenBtnClick();
                }
                liveShotVerticalScroll.setVisibility(View.GONE);
                liveShotHorizontalScroll.setVisibility(View.GONE);
                liveStatusBottom.setVisibility(View.VISIBLE);
                liveStartInfo.setText(R.string.live_not_start);
                liveStartTime.setText(liveDetail.getStarttimeformat() + getResources().getString(R.string.start));
                if (firstLoad) {
                    liveImageTopLayout.setVisibility(View.VISIBLE);
                    scheduleHideControls();
                }
                // The player is destroyed before it is hidden, so no stream keeps playing behind
                // the cover image.
                livePlayer.onDestroy();
                livePlayer.setVisibility(View.GONE);
                liveImageLayout.setVisibility(View.VISIBLE);
                liveImageLayout.setOnTouchListener(touchListener);
                // The height is derived with integer division. For example, a width of 1080 gives
                // 1080 * 9 / 16 = 607.
                ViewUtil.setLayoutParams(liveImageLayout, screenWidth, screenWidth * 9 / 16);
                if (tagImageUrl == null || !tagImageUrl.equals(liveDetail.getThumb())) {
                    ImageLoader.loadImage(this, liveDetail.getThumb(), liveImage, R.drawable.loadfail_big_default_bg,
                            ImageOptionsUtils.getListOptions(15));
                    liveImageLayout.setTag(R.id.live_image_layout, liveDetail.getThumb());
                }
                firstLoad = false;
                break;
            // 直播即将开始
            case 2:
                // Same as the not-started case, except that the status text row under the image
                // stays hidden.
                playbackPending = false;
                currentPlayUrl = null;
                if (livePlayer.isFullScreen()) {
                    livePlayer.handleFullScreenBtnClick();
                }
                liveShotVerticalScroll.setVisibility(View.GONE);
                liveShotHorizontalScroll.setVisibility(View.GONE);
                liveStatusBottom.setVisibility(View.GONE);
                if (firstLoad) {
                    liveImageTopLayout.setVisibility(View.VISIBLE);
                    scheduleHideControls();
                }
                livePlayer.onDestroy();
                livePlayer.setVisibility(View.GONE);
                liveImageLayout.setOnTouchListener(touchListener);
                liveImageLayout.setVisibility(View.VISIBLE);
                ViewUtil.setLayoutParams(liveImageLayout, screenWidth, screenWidth * 9 / 16);
                if (tagImageUrl == null || !tagImageUrl.equals(liveDetail.getThumb())) {
                    ImageLoader.loadImage(this, liveDetail.getThumb(), liveImage, R.drawable.loadfail_big_default_bg,
                            ImageOptionsUtils.getListOptions(15));
                    liveImageLayout.setTag(R.id.live_image_layout, liveDetail.getThumb());
                }
                firstLoad = false;
                break;
            // 直播中
            case 3:
            case 6:
                // Live statuses read the stream list. The first entry supplies both the artwork
                // used for audio mode and the default m3u8 URL.
                List<LiveCommonEntity> video = liveDetail.getStream();
                String imagUrl = null;
                if (video != null && video.size() > 0 && video.get(0) != null) {
                    LiveCommonEntity entity = video.get(0);
                    imagUrl = entity.getThumb();
                }
                // Status 6 plays audio over the first stream's thumb and hides the spread button,
                // which status 3 shows.
                if (status == 6) {
                    livePlayer.setAudioMode(true, imagUrl);
                    liveTabLayout.setSpreadButtonVisi(View.GONE);
                } else {
                    livePlayer.setAudioMode(false, null);
                    liveTabLayout.setSpreadButtonVisi(View.VISIBLE);
                }
                // Danmaku is switched on only when barrage is 1.
                livePlayer.setDanmakuOn(liveDetail.getBarrage() == 1);
                livePlayer.setVideoStatusVisi(View.VISIBLE);
                updateTinyStatus(status);
                if (!livePlayer.isFullScreen()) {
                    tinyLayout.setVisibility(View.VISIBLE);
                }
                String urlt = null;
                if (video != null) {
                    // Null when the list is null or empty.
                    urlt = video.size() == 0 ? null : video.get(0).getM3u8();
                }
                // showShotList overwrites currentPlayUrl with the shot view's current selection
                // before the containsUrl test below, which is why lastPlayUrl was captured
                // earlier.
                showShotList();
                if (firstLoad && styleType == 0) {
                    liveShotVerticalScroll.setVisibility(View.VISIBLE);
                }
                // The selected URL is still in the stream list, so the player keeps it. A full
                // rebuild happens only on the first load or a status change; otherwise the player
                // is only restarted if it reports state -1.
                if (containsUrl(video, currentPlayUrl)) {
                    if (firstLoad || statusChanging) {
                        firstLoad = false;
                        if (playbackPending) {
                            currentPlayUrl = urlt;
                            return;
                        }
                        liveStatusBottom.setVisibility(View.GONE);
                        liveImageLayout.setVisibility(View.GONE);
                        liveImageTopLayout.setVisibility(View.GONE);
                        livePlayer.setVisibility(View.VISIBLE);
                        livePlayer.setSurfaceViewListener(touchListener);
                        livePlayer.resetView();
                        startPlayer();
                        scheduleHideControls();
                    } else if (livePlayer.getCurrentState() == -1) {
                        startPlayer();
                    }
                    break;
                }
                // Reached whenever the current URL is not among the stream URLs. The first stream
                // URL is used instead, and the player is rebuilt unless it already has that URL.
                currentPlayUrl = urlt;
                // For example, a poll that returns the same first stream as the previous pass,
                // with no first load or status change, keeps the current player and restarts it
                // only if it reports state -1.
                if (!firstLoad && !statusChanging && !playbackPending && TextUtils.equals(urlt, lastPlayUrl)) {
                    if (livePlayer.getCurrentState() == -1) {
                        startPlayer();
                    }
                    break;
                }
                firstLoad = false;
                // Nothing is shown or started while playback is pending. Only the URL is kept for
                // later.
                if (playbackPending) {
                    currentPlayUrl = urlt;
                    return;
                }
                liveStatusBottom.setVisibility(View.GONE);
                liveImageLayout.setVisibility(View.GONE);
                liveImageTopLayout.setVisibility(View.GONE);
                livePlayer.setVisibility(View.VISIBLE);
                livePlayer.setSurfaceViewListener(touchListener);
                livePlayer.resetView();
                startPlayer();
                scheduleHideControls();
                break;
            // 直播已结束
            case 4:
                // Ended: the player leaves audio and full-screen mode and is destroyed, and the
                // cover shows the ended text without the start-time row.
                playbackPending = false;
                currentPlayUrl = null;
                livePlayer.setAudioMode(false, null);
                if (livePlayer.isFullScreen()) {
                    livePlayer.handleFullScreenBtnClick();
                }
                liveShotVerticalScroll.setVisibility(View.GONE);
                liveShotHorizontalScroll.setVisibility(View.GONE);
                liveStatusBottom.setVisibility(View.VISIBLE);
                liveStartInfo.setText(R.string.live_already_end);
                ((View) liveStartTime.getParent()).setVisibility(View.GONE);
                if (firstLoad) {
                    liveImageTopLayout.setVisibility(View.VISIBLE);
                    scheduleHideControls();
                }
                liveImageLayout.setOnTouchListener(touchListener);
                livePlayer.onDestroy();
                livePlayer.setVisibility(View.GONE);
                liveImageLayout.setVisibility(View.VISIBLE);
                ViewUtil.setLayoutParams(liveImageLayout, screenWidth, screenWidth * 9 / 16);
                if (tagImageUrl == null || !tagImageUrl.equals(liveDetail.getThumb())) {
                    ImageLoader.loadImage(this, liveDetail.getThumb(), liveImage, R.drawable.loadfail_big_default_bg,
                            ImageOptionsUtils.getListOptions(15));
                    liveImageLayout.setTag(R.id.live_image_layout, liveDetail.getThumb());
                }
                firstLoad = false;
                break;
            // 直播回看
            case 5:
                // Replay reads the video list rather than the stream list and plays each entry's
                // video URL. containsUrl compares the same kind of URL for this status.
                updateTinyStatus(status);
                livePlayer.setAudioMode(false, null);
                List<LiveCommonEntity> stream = liveDetail.getVideo();
                String url = null;
                if (stream != null) {
                    url = stream.size() == 0 ? null : stream.get(0).getVideo();
                }
                liveTabLayout.setSpreadButtonVisi(View.VISIBLE);
                if (!livePlayer.isFullScreen()) {
                    tinyLayout.setVisibility(View.VISIBLE);
                }
                showShotList();
                if (firstLoad && styleType == 0) {
                    liveShotVerticalScroll.setVisibility(View.VISIBLE);
                }
                // Same decision as the live case, with setReplayMode applied before each rebuild.
                if (containsUrl(stream, currentPlayUrl)) {
                    if (firstLoad || statusChanging) {
                        firstLoad = false;
                        if (playbackPending) {
                            currentPlayUrl = url;
                            return;
                        }
                        liveStatusBottom.setVisibility(View.GONE);
                        liveImageLayout.setVisibility(View.GONE);
                        liveImageTopLayout.setVisibility(View.GONE);
                        livePlayer.setVisibility(View.VISIBLE);
                        livePlayer.setReplayMode();
                        livePlayer.setSurfaceViewListener(touchListener);
                        livePlayer.resetView();
                        startPlayer();
                        scheduleHideControls();
                    } else if (livePlayer.getCurrentState() == -1) {
                        startPlayer();
                    }
                    break;
                }
                currentPlayUrl = url;
                if (!firstLoad && !statusChanging && !playbackPending && TextUtils.equals(url, lastPlayUrl)) {
                    if (livePlayer.getCurrentState() == -1) {
                        startPlayer();
                    }
                    break;
                }
                firstLoad = false;
                if (playbackPending) {
                    currentPlayUrl = url;
                    return;
                }
                liveStatusBottom.setVisibility(View.GONE);
                liveImageLayout.setVisibility(View.GONE);
                liveImageTopLayout.setVisibility(View.GONE);
                livePlayer.setVisibility(View.VISIBLE);
                livePlayer.setReplayMode();
                livePlayer.setSurfaceViewListener(touchListener);
                livePlayer.resetView();
                startPlayer();
                scheduleHideControls();
                break;
            // Any other status draws nothing new. It only ends the first load and clears the
            // playback state.
            default:
                firstLoad = false;
                playbackPending = false;
                currentPlayUrl = null;
                break;
        }
    }

    /**
     * Plays currentPlayUrl, so callers set it first. Statuses 3 and 6 count as live, and danmaku
     * is enabled only when live and barrage is 1.
     */
    private void startPlayer() {
        boolean isLiving = liveDetail.getStatus() == 3 || liveDetail.getStatus() == 6;
        livePlayer.playVideoWithDanmaku(currentPlayUrl, liveDetail.getTitle(), isLiving,
                liveDetail.getBarrage() == 1 && isLiving);
        livePlayer.play();
    }

    /**
     * Removing before posting keeps at most one poll pending, even though both the success and
     * failure paths call this.
     */
    private void scheduleRefresh() {
        handler.removeCallbacks(refreshRunnable);
        handler.postDelayed(refreshRunnable, 10 * 1000L);
    }

    private Runnable refreshRunnable = new Runnable() {
        public void run() {
            requestLiveDetail();
        }
    };

    /**
     * Restarted on every tap, so the controls hide 5 seconds after the last touch.
     */
    private void scheduleHideControls() {
        handler.removeCallbacks(hideTopRunnable);
        handler.postDelayed(hideTopRunnable, 5000L);
    }

    /**
     * Hides the player's top layout unless the player reports state -1, hides the vertical shot
     * gallery, and slides the title layout over the image out of view.
     */
    private Runnable hideTopRunnable = new Runnable() {
        public void run() {
            if (livePlayer != null) {
                if (livePlayer.getCurrentState() != -1) {
                    livePlayer.hideTopLayout();
                }
                liveShotVerticalScroll.setVisibility(View.GONE);
            }
            ViewUtil.LeaveFromTop(DetailLiveActivity.this, liveImageTopLayout);
        }
    };

    /**
     * Attached to the cover image and to the player surface. It consumes every event, so these
     * views never pass touches on.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            // Before any detail has loaded, touches are swallowed and no action is taken.
            if (liveDetail == null) {
                return true;
            }
            // Each tap acts once, on release.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                switch (liveDetail.getStatus()) {
                    case 1:
                    case 2:
                    case 4:
                        // In statuses 1, 2 and 4 a tap toggles the
                        // title bar over the image. Status 0 is not listed, so a tap there only
                        // reschedules the hide.
                        if (liveImageTopLayout.getVisibility() == View.GONE) {
                            ViewUtil.setMarqueeText(liveTitle);
                            ViewUtil.EntryFromTop(DetailLiveActivity.this, liveImageTopLayout);
                        } else {
                            ViewUtil.LeaveFromTop(DetailLiveActivity.this, liveImageTopLayout);
                        }
                        break;
                    case 3:
                    case 5:
                    case 6:
                        // A tap on the failure layout only toggles the gallery when styleType is
                        // 0. It returns before the hide timer is restarted.
                        if (v.getId() == R.id.fail_layout) {
                            if (styleType == 0) {
                                liveShotVerticalScroll.setVisibility(
                                        liveShotVerticalScroll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                            }
                            return true;
                        }
                        // Toggles the player controls, and in gallery style the shot list copies
                        // the visibility of the player's top layout.
                        livePlayer.toggleControls(true, true);
                        if (styleType == 0) {
                            liveShotVerticalScroll.setVisibility(livePlayer.getTopLayoutVisible());
                        }
                        break;
                }
                scheduleHideControls();
            }
            return true;
        }
    };

    /**
     * Sets up the bottom bar for navigation types below 5, in live mode 4, and wires its comment
     * and reply buttons.
     */
    private void initOldNewsBottom() {
        oldNewsBottomView = (OldNewsDetailBottomView) findView(R.id.newsdetail_bottom_layout);
        oldNewsBottomView.setVisibility(View.VISIBLE);
        oldNewsBottomView.setModeAndItem(4, newItem);
        oldNewsBottomView.setLiveStyle(this);
        setBottomListener();
    }

    private void setBottomListener() {
        // BottomViewListener is an inner class of the bottom view, so it is created through that
        // instance.
        OldNewsDetailBottomView.BottomViewListener listener = oldNewsBottomView.new BottomViewListener() {
            @Override
            public boolean onCommentClick() {
                // Presses made before the detail has loaded are consumed and do nothing.
                if (liveDetail == null) {
                    return true;
                }
                liveTabLayout.setCurrentItem(commentTabIndex);
                return true;
            }

            @Override
            public boolean onReplyClick() {
                if (liveDetail == null) {
                    return true;
                }
                // Flagged so that onPause keeps the player running. The reply screen is started by
                // class name with the live id, site id and current draft, and request code 500 is
                // matched in onActivityResult.
                replyOpened = true;
                Intent intent = new Intent().setClassName(DetailLiveActivity.this, "com.drabetro.cloud.live.LiveReplyCommentActivity");
                intent.putExtra("liveid", String.valueOf(liveDetail.getLiveid()));
                intent.putExtra("shareSiteId", newItem.getSiteid());
                intent.putExtra("draft", getDraft());
                startActivityForResult(intent, 500);
                return true;
            }
        };
        oldNewsBottomView.setNewsDetailBottomViewListener(listener);
    }

    private View getBottomView() {
        return isNewNavType() ? fiveNewsBottomView : oldNewsBottomView;
    }

    /**
     * Bottom bar for navigation types 5 and above. Its reply and comment handlers do the same as
     * the old bar's.
     */
    private void initFiveNewsBottom() {
        fiveNewsBottomView = (FiveNewsDetailBottomView) findView(R.id.five_detail_news_bottom_view);
        fiveNewsBottomView.setVisibility(View.VISIBLE);
        fiveNewsBottomView.bindNewItem(newItem, this);
        fiveNewsBottomView.setOnBottomActionListener(new FiveNewsDetailBottomView.BottomActionListener() {
            @Override
            public boolean onReplyClick() {
                if (liveDetail == null) {
                    return true;
                }
                // Same reply flow as the old bar. The draft travels to the reply screen and comes
                // back through applyDraftResult.
                replyOpened = true;
                Intent intent = new Intent().setClassName(DetailLiveActivity.this, "com.drabetro.cloud.live.LiveReplyCommentActivity");
                intent.putExtra("liveid", String.valueOf(liveDetail.getLiveid()));
                intent.putExtra("shareSiteId", newItem.getSiteid());
                intent.putExtra("draft", getDraft());
                startActivityForResult(intent, 500);
                return true;
            }

            @Override
            protected boolean onCommentClick() {
                if (liveDetail == null) {
                    return true;
                }
                liveTabLayout.setCurrentItem(commentTabIndex);
                return true;
            }
        });
    }

    private void bindLiveViews() {
        liveImage = (ImageView) findView(R.id.live_image);

        liveImageTopLayout = findView(R.id.live_image_top_layout);
        liveTitle = (TextView) findView(R.id.live_title);
        liveTitle.setOnClickListener(this);
        liveShare = (ImageView) findView(R.id.live_share);
        liveShare.setOnClickListener(this);
        // The share button starts hidden. Sharing is reached through the bottom bars and the share
        // event.
        liveShare.setVisibility(View.GONE);
        liveBack = (ImageView) findView(R.id.live_back);
        liveBack.setOnClickListener(this);

        liveStatusBottom = findView(R.id.live_status_bottom);
        liveStartTime = (TextView) findView(R.id.live_start_time);
        liveStartInfo = (TextView) findView(R.id.live_start_info);

        liveImageLayout = findView(R.id.live_image_layout);
        TextView pvIcon = liveImageLayout.findViewById(R.id.pv_icon);
        BgTool.setTextColorAndIcon(this, pvIcon, R.string.text_icon_percon, R.color.color_ffffff, true);
        // Overlay count on the cover image, filled by refreshLiveState.
        livePvCount = liveImageLayout.findViewById(R.id.pv_count);
    }

    private void bindTinyViews() {
        // These two IDs come from a different R class than the other views.
        tinyLiveTitle = (TextView) findView(com.drabetro.icecityplus.R.id.live_tiny_title);
        tinyVideoStatus = findViewById(R.id.tiny_video_status);
        tinyLiveDot = findViewById(R.id.tiny_live_dot);
        tinyLayout = findViewById(R.id.tiny_layout);
        tinyPvCount = findViewById(R.id.tiny_pv_count);
        tinyLiveTag = (TextView) findViewById(com.drabetro.icecityplus.R.id.tiny_live_tag);
    }

    /**
     * Type 5 and above selects FiveNewsDetailBottomView. This decides which bottom-view field is
     * non-null.
     */
    private boolean isNewNavType() {
        return TemplateManager.getNavType(this) >= 5;
    }

    /**
     * Subscribes by method name, so the names given here must match those public methods and their
     * parameter types.
     */
    private void registerEventBus() {
        EventBus.getDefault().register(this, "updateLiveStatus", EBLiveStateEntity.class);
        EventBus.getDefault().register(this, "getShareInfo", EBLiveShareEntity.class);
    }

    /**
     * Builds one fragment per shown tab and stores the chat, broadcast and related fragments in
     * the activity's fields, so that the lifecycle and tab callbacks can reach them. setupTabs
     * passes only types 1 to 3, which keeps fragments and tabs index-aligned, and getPageTitle
     * relies on that.
     */
    public class LiveTabPagerAdapter extends BaseFragmentPagerAdapter {
        private List<LiveDetailItem.LiveTab> tabs;
        private List<BaseFragment> fragments;

        public LiveTabPagerAdapter(FragmentManager fm, List<LiveDetailItem.LiveTab> tabs) {
            super(fm);
            this.tabs = tabs;
            this.fragments = new ArrayList();
            buildFragments();
        }

        private void buildFragments() {
            this.fragments.clear();
            int tabCount = tabs == null ? 0 : tabs.size();
            for (int i = 0; i < tabCount; i++) {
                BaseFragment baseFragment = null;
                int tabType = tabs.get(i).type;
                switch (tabType) {
                    case 1:
                        // If the tag list holds the same type twice, the field keeps the last
                        // fragment built for that type.
                        baseFragment = createTabFragment(1);
                        ((LiveChatFragment) baseFragment).setLiveCallback(DetailLiveActivity.this);
                        firstTabFragment = baseFragment;
                        break;
                    case 2:
                        baseFragment = createTabFragment(2);
                        ((LiveTabFragment) baseFragment).setLiveCallback(DetailLiveActivity.this);
                        secondTabFragment = baseFragment;
                        break;
                    case 3:
                        Bundle bunder = new Bundle();
                        relatedFragment = new LiveRelatedFragment();
                        bunder.putString("shareSiteId", newItem.getSiteid());
                        // Reads liveDetail, so the adapter must be built after the first response
                        // has been stored.
                        bunder.putInt("liveId", liveDetail.getLiveid());
                        relatedFragment.setArguments(bunder);
                        baseFragment = relatedFragment;
                        // A non-empty related text replaces the tab title. This changes the
                        // LiveTab object held in liveDetail.tag.
                        if (!StringUtils.isEmpty(liveDetail.getRelated())) {
                            tabs.get(i).title = liveDetail.getRelated();
                        }
                        break;
                }
                if (baseFragment != null) {
                    fragments.add(baseFragment);
                }
            }
        }

        public int getCount() {
            if (this.fragments == null) {
                return 0;
            }
            return this.fragments.size();
        }

        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }

        public CharSequence getPageTitle(int position) {
            return this.tabs.get(position).title;
        }
    }

    /**
     * Builds the pager from the tag list of the first response. Types 1 and 2 are always kept,
     * type 3 only when related content exists, and all other types are dropped. For example, tags
     * of types 1, 3 and 2 without related content give pager positions 0 and 1 for types 1 and 2,
     * so commentTabIndex 1 opens the type 2 tab.
     */
    private void setupTabs() {
        if (liveDetail == null) {
            return;
        }
        // Keeps up to three pages on each side attached, so switching tabs does not recreate their
        // fragments.
        liveTabLayout.setOffscreenPageLimit(3);
        List<LiveDetailItem.LiveTab> tabs = new ArrayList<>();
        if (liveDetail.tag != null) {
            for (int i = 0; i < liveDetail.tag.size(); i++) {
                LiveDetailItem.LiveTab curTab = liveDetail.tag.get(i);
                if (curTab.type == 1) {
                    tabs.add(curTab);
                }
                if (curTab.type == 2) {
                    tabs.add(curTab);
                }
                if (curTab.type == 3 && liveDetail.isHasrelated()) {
                    tabs.add(curTab);
                }
            }
        }
        shownTabs = tabs;
        LiveTabPagerAdapter adapter = new LiveTabPagerAdapter(getSupportFragmentManager(), tabs);
        liveTabLayout.setViewPagerAdapter(adapter);
        liveTabLayout.setLiveTabCallback(this);
        liveTabLayout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Selecting a page clears the flag that would swallow the first scroll request for
            // that page's type.
            public void onPageSelected(int index) {
                if (getTabType(index) == 2) {
                    tabOneSelected = false;
                }
                if (getTabType(index) == 1) {
                    tabTwoSelected = false;
                }
            }
        });

        // Posts the counts again so that the newly created fragments receive them.
        postLiveCount(liveDetail.getShare(), liveDetail.getDigg());
    }

    /**
     * Type 1 gets a LiveChatFragment and any other value gets a LiveTabFragment, both with the
     * same live arguments.
     */
    private BaseFragment createTabFragment(int typeIndex) {
        BaseFragment baseFragment = null;
        if (typeIndex == 1) {
            baseFragment = new LiveChatFragment();
        } else {
            baseFragment = new LiveTabFragment();
        }
        Bundle args = new Bundle();
        args.putInt("type", typeIndex);
        args.putInt("liveId", liveDetail.getLiveid());
        args.putString("title", liveDetail.getTitle());
        args.putString("contentid", liveDetail.getContentid());
        args.putString("shareSiteId", newItem.getSiteid());
        baseFragment.setArguments(args);
        return baseFragment;
    }

    /**
     * 分享
     */
    private void shareLive(String string) {
        if (liveDetail != null && !TextUtils.isEmpty(liveDetail.getShareurl())) {
            String summary = TextUtils.isEmpty(string) ? liveDetail.getDesc() : string;
            NewsDetailEntity entity = buildShareEntity(summary);
            if (isNewNavType()) {
                entity.appId = 11;
                ShareHelper.share(this, entity, fiveNewsBottomView);
            } else {
                oldNewsBottomView.updateNewsDetail(entity, newItem.getAppid());
                oldNewsBottomView.showSharePopup();
            }
            liveShareRequest();
        }
    }

    private void setDiggCount(int digg) {
        if (isNewNavType()) {
            fiveNewsBottomView.setDiggCount(digg);
        } else {
            oldNewsBottomView.setDiggCount(digg);
        }
    }

    /**
     * Restores the text that the reply screen returned, so an unsent reply is kept for the next
     * opening.
     */
    private void applyDraftResult(Intent data) {
        if (data == null) {
            return;
        }
        setDraft(data.getStringExtra("draft"));
    }

    /**
     * Refreshes the share data held by the bottom bar. The old bar is also handed the parent of
     * liveVideoOther.
     */
    private void updateDescription() {
        String desc = liveDetail == null ? "" : liveDetail.getDesc();
        NewsDetailEntity share = buildShareEntity(desc);
        if (isNewNavType()) {
            fiveNewsBottomView.updateNewsDetail(share);
        } else {
            oldNewsBottomView.bind(null, share, (View) liveVideoOther.getParent());
        }
    }

    /**
     * Returns null when no detail has loaded. The content id comes from the intent item and the
     * rest comes from the live detail.
     */
    private NewsDetailEntity buildShareEntity(String summary) {
        NewsDetailEntity newsDetailEntity = null;
        if (liveDetail != null) {
            newsDetailEntity = new NewsDetailEntity();
            newsDetailEntity.setTitle(liveDetail.getTitle());
            newsDetailEntity.setContentid(newItem.getContentid());
            newsDetailEntity.setShare_url(liveDetail.getShareurl());
            newsDetailEntity.setSummary(summary);
            newsDetailEntity.setShare_image(liveDetail.getThumb());
        }
        return newsDetailEntity;
    }

    public CharSequence getDraft() {
        if (isNewNavType()) {
            return fiveNewsBottomView.getDraft();
        }
        return oldNewsBottomView.getDraft();
    }

    private void setDraft(CharSequence draft) {
        if (isNewNavType()) {
            fiveNewsBottomView.setDraft(draft);
        } else {
            oldNewsBottomView.setDraft(draft);
        }
    }

    /**
     * Entering a full window slides the area under the video up and shrinks the video, and leaving
     * reverses it.
     */
    @Override
    public void onFullWindowChange(boolean isFull) {
        startTopAnimation(isFull);
    }

    /**
     * 上报统计
     */
    public void startTJ(String staturl) {
        CTMediaCloudRequest.getInstance().requestStartTJ(staturl);
    }

    /**
     * 分享TJ
     */
    public void liveShareRequest() {
        // On a reply with a stat URL, posts the share count plus one with digg -1. liveDetail is
        // not changed, so the next poll's count replaces the posted value.
        CTMediaCloudRequest.getInstance().liveShare(newItem.getContentid(), liveDetail.getLiveid() + "",
                newItem.getSiteid(), LiveCommonEntity.class, new CmsSubscriber<LiveCommonEntity>(this) {
                    public void onSuccess(LiveCommonEntity response) {
                        if (response == null || response.getStaturl() == null) {
                            return;
                        }
                        int share = liveDetail.getShare() + 1;
                        postLiveCount(share, -1);
                    }

                    public void onFailure(String error) {
                    }
                });
    }

    /**
     * 顶部收起/展开动画
     */
    private void startTopAnimation(boolean out) {
        ValueAnimator shiftAnimator;
        if (out) {
            shiftAnimator = ValueAnimator.ofInt(0, -shiftWidth);
        } else {
            shiftAnimator = ValueAnimator.ofInt(-shiftWidth, 0);
        }
        shiftAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int cur = (Integer) animation.getAnimatedValue();
                RelativeLayout.LayoutParams relayoutParams = (RelativeLayout.LayoutParams) liveVideoOther.getLayoutParams();
                relayoutParams.setMargins(0, cur, 0, 0);
                liveVideoOther.setLayoutParams(relayoutParams);
                scaleVideoLayout(cur);
            }
        });
        shiftAnimator.setDuration(300L);
        shiftAnimator.setTarget(liveVideoOther);
        shiftAnimator.start();
    }

    /**
     * Called when a different shot is chosen. The player is destroyed and restarted on the new
     * URL.
     */
    @Override
    public void onLiveUrlChanged(String curUrl) {
        currentPlayUrl = curUrl;
        livePlayer.onDestroy();
        startPlayer();
    }

    /**
     * The pivot sits 10dp in from the top-right corner, and the scale is cur / 180dp + 1. For
     * example, at 3 px per dp, cur = -330 gives -330 / 540 + 1 ≈ 0.39, while cur = 0 gives full
     * size.
     */
    private void scaleVideoLayout(int cur) {
        liveVideoLayout.setPivotX(screenWidth - getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP));
        liveVideoLayout.setPivotY(getResources().getDimensionPixelSize(R.dimen.DIMEN_10DP));
        float scaleFactor = (float) cur / getResources().getDimensionPixelSize(R.dimen.DIMEN_180DP) + 1f;
        liveVideoLayout.setScaleY(scaleFactor);
        liveVideoLayout.setScaleX(liveVideoLayout.getScaleY());
    }

    /**
     * Live statuses use the stream list and others the video list. A null list leaves both the
     * visibility and currentPlayUrl unchanged.
     */
    private void showShotList() {
        List<LiveCommonEntity> shotList;
        int status = liveDetail.getStatus();

        if (status == 3 || status == 6) {
            shotList = liveDetail.getStream();
        } else {
            shotList = liveDetail.getVideo();
        }

        if (shotList == null) {
            return;
        }

        if (styleType == 0) {
            showShotGallery(shotList);
        } else {
            showShotStrip(shotList);
        }
    }

    /**
     * Fewer than two shots hides the gallery. Otherwise its visibility is left to refreshLiveState
     * and the tap handler. Either way currentPlayUrl takes the view's selected shot.
     */
    private void showShotGallery(List<LiveCommonEntity> shotList) {
        if (shotList == null || shotList.size() < 2) {
            liveShotVerticalScroll.setVisibility(View.GONE);
        }
        liveShotHorizontalScroll.setVisibility(View.GONE);
        LiveShotView liveShotView = liveShotVerticalScroll.findViewById(R.id.live_shot_views);
        liveShotView.setCallback(this);
        liveShotView.setLiveDetail(liveDetail);
        currentPlayUrl = liveShotView.getCurrentShotUrl();
    }

    /**
     * The strip is shown only with two or more shots and outside full screen.
     */
    private void showShotStrip(List<LiveCommonEntity> shotList) {
        if (shotList == null || shotList.size() < 2 || livePlayer.isFullScreen()) {
            liveShotHorizontalScroll.setVisibility(View.GONE);
        } else {
            liveShotHorizontalScroll.setVisibility(View.VISIBLE);
        }
        liveShotVerticalScroll.setVisibility(View.GONE);
        LiveShotView liveShotView = liveShotHorizontalScroll.findViewById(R.id.live_shot_views);
        liveShotView.setCallback(this);
        liveShotView.setLiveDetail(liveDetail);
        currentPlayUrl = liveShotView.getCurrentShotUrl();
    }

    // 判断视频地址是否在截屏列表中
    private boolean containsUrl(List<LiveCommonEntity> shotList, String url) {
        String shotUrl;
        int status = liveDetail.getStatus();
        for (int i = 0; shotList != null && i < shotList.size(); i++) {
            if (status == 3 || status == 6) {
                shotUrl = shotList.get(i).getM3u8();
            } else {
                shotUrl = shotList.get(i).getVideo();
            }
            if (shotUrl != null && shotUrl.equals(url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns 0 before the tabs exist. Otherwise the index must be a valid position in shownTabs.
     */
    private int getTabType(int index) {
        List<LiveDetailItem.LiveTab> tabs = shownTabs;
        return tabs != null ? tabs.get(index).type : 0;
    }

    /**
     * Reloads the data of the chat or broadcast fragment when its page is reached.
     */
    @Override
    public void onTabPageChanged(int index) {
        int tabType = getTabType(index);
        switch (tabType) {
            //直播互动
            case 1:
                ((LiveChatFragment) firstTabFragment).refreshData();
                break;
            //精彩播报
            case 2:
                ((LiveTabFragment) secondTabFragment).refreshData();
                break;
        }
    }

    /**
     * Tells the related fragment whether its page is showing.
     */
    @Override
    public void onTabSelected(int index) {
        int tabType = getTabType(index);
        if (tabType == 3) {
            ((LiveRelatedFragment) relatedFragment).onTabShow();
        } else {
            if (relatedFragment != null) {
                ((LiveRelatedFragment) relatedFragment).onTabHide();
            }
        }
    }

    @Override
    public void playShots(String[] urls) {
        // The runnable is queued on the player view and then pushes one URL every 2 seconds. Each
        // call starts its own chain.
        if (livePlayer != null && urls != null) {
            livePlayer.post(new ShotUrlRunnable(urls));
        }
    }

    @Override
    public void beforeStartFullWindow() {
        getBottomView().setVisibility(View.GONE);
        tinyLayout.setVisibility(View.GONE);
        // When the tabs are not spread, the video scale is reset to 1 and the strip's visibility
        // is saved in its tag, so beforeExitFullWindow can restore it.
        if (!liveTabLayout.isSpread()) {
            scaleVideoLayout(0);
            liveShotHorizontalScroll.setTag(liveShotHorizontalScroll.getVisibility());
            liveShotHorizontalScroll.setVisibility(View.GONE);
        }
        liveVideoOther.setVisibility(View.GONE);
    }

    @Override
    public void afterStartFullWindow(){

    }

    @Override
    public void afterExitFullWindow(){

    }

    @Override
    public void beforeExitFullWindow() {
        getBottomView().setVisibility(View.VISIBLE);
        tinyLayout.setVisibility(View.VISIBLE);
        // Uses the same spread test as on entry, because the Integer tag exists only if
        // beforeExitFullWindow saved it then. The scale returns to the collapsed -shiftWidth size.
        if (!liveTabLayout.isSpread()) {
            scaleVideoLayout(-shiftWidth);
            liveShotHorizontalScroll.setVisibility((Integer) liveShotHorizontalScroll.getTag());
        }
        liveVideoOther.setVisibility(View.VISIBLE);
    }

    @Override
    public void onZanClick() {
        if (liveDetail != null && newItem != null) {
            liveDiggRequest();
            // The bar is marked as liked at once, without waiting for the request's reply.
            markZanDone();
        }
    }

    public void liveDiggRequest() {
        CTMediaCloudRequest.getInstance().liveDigg(newItem.getSiteid(), newItem.getContentid(), liveDetail.getLiveid(),
                AccountUtils.getMemberId(this), "", true, LiveCommonEntity.class,
                new CmsSubscriber<LiveCommonEntity>(this) {
                    public void onSuccess(LiveCommonEntity response) {
                        // Only a reply with a stat URL counts as success. It reports the stat,
                        // adds one to the local count and shows a toast.
                        if (response == null || StringUtils.isEmpty(response.getStaturl())) {
                            return;
                        }
                        startTJ(response.getStaturl());
                        diggCount++;
                        setDiggCount(diggCount);
                        ToastUtils.show(DetailLiveActivity.this, R.string.zan_success);
                    }

                    public void onFailure(String error) {
                    }
                });

    }

    private void markZanDone() {
        if (isNewNavType()) {
            fiveNewsBottomView.setLiveIsZan(true);
        } else {
            oldNewsBottomView.setLiveIsZan(true);
        }
    }

    // 每隔2秒向播放器推送一条弹幕
    class ShotUrlRunnable implements Runnable {
        private String[] urls;
        /**
         * Position of the next URL to send. The chain stops when it reaches urls.length, and each
         * run reschedules itself on the player.
         */
        private int index = 0;

        public ShotUrlRunnable(String[] urls) {
            this.urls = urls;
            this.index = 0;
        }

        public void run() {
            if (urls == null || livePlayer == null || index == urls.length) {
                return;
            }
            livePlayer.sendDanmaku(urls[index++], false);
            livePlayer.postDelayed(this, 2000L);
        }
    }

    /**
     * Here index is a tab type, which findTabIndex turns into a pager position. The first request
     * for types 1 and 2 is swallowed while the matching flag is still set.
     */
    @Override
    public void onTabScrolled(int index, boolean isClicked) {
        if (index == 1 && tabTwoSelected) {
            tabTwoSelected = false;
            return;
        }
        if (index == 2 && tabOneSelected) {
            tabOneSelected = false;
            return;
        }
        int tabIndex = findTabIndex(index);
        liveTabLayout.scrollToTab(tabIndex, isClicked);
    }

    private void postLiveCount(int share, int digg) {
        // The third count field is always -1 here.
        EventBus.getDefault().post(new EBLiveCountEntity(share, digg, -1));
    }

    /**
     * First pager position showing the given type, or 0 when none does.
     */
    private int findTabIndex(int targetType) {
        List<LiveDetailItem.LiveTab> tabs = shownTabs;

        for (int i = 0; tabs != null && i < tabs.size(); i++) {
            if (tabs.get(i).type == targetType) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Minimum rightward movement, in pixels, for the swipe-to-close gesture.
     */
    private int swipeThreshold = 200;

    // 右滑关闭页面
    public boolean dispatchTouchEvent(MotionEvent evt) {
        boolean impl = true;
        // Action 0 is down and 1 is up. On down the position is recorded and the event passes on
        // as usual.
        switch (evt.getAction()) {
            case 0:
                touchDownX = evt.getX();
                touchDownY = evt.getY();
                break;
            case 1:
                // The up event goes to the children first. Only when none consumes it is the
                // movement tested, so taps and scrolls inside views never close the page.
                impl = super.dispatchTouchEvent(evt);

                if (!impl) {
                    float diffX = evt.getX() - touchDownX;
                    float diffY = evt.getY() - touchDownY;
                    float absDiffX = Math.abs(diffX);
                    float absDiffY = Math.abs(diffY);

                    // A mainly horizontal move more than 200 px to the right closes the page. For
                    // example, down at (100, 50) and up at (350, 90) gives 250 across and 40 down,
                    // so the page closes.
                    if (absDiffX > absDiffY) {
                        if (diffX > (float) swipeThreshold) {
                            finishActi(this, 1);
                            AnimationUtil.setActivityAnimation(this, 1);
                        }
                    }
                }

                return impl;
            default:
                break;
        }
        return super.dispatchTouchEvent(evt);
    }

    /**
     * Badge for the small bar. Status 3 shows red with the animated dot and the live text, and
     * status 5 shows grey with the replay text. Any other status, such as 6, gets grey and keeps
     * the dot and text set before. The dot's background must be an AnimationDrawable.
     */
    private void updateTinyStatus(int status) {
        tinyVideoStatus.setVisibility(View.VISIBLE);
        int WHITE = getResources().getColor(R.color.color_dedede);
        int RED = getResources().getColor(R.color.color_c80404);
        int color = WHITE;
        int dimen = getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP);
        switch (status) {
            case 3:
                color = RED;
                tinyLiveDot.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) tinyLiveDot.getBackground();
                animationDrawable.start();
                tinyLiveTag.setText(R.string.live);
                break;
            case 5:
                color = WHITE;
                tinyLiveDot.setVisibility(View.GONE);
                tinyLiveTag.setText(R.string.watch_back);
                break;
        }
        tinyVideoStatus.setBackground(ShapeUtils.createRectangleGradientDrawable(dimen, color));
    }
}
