/*
 * Drives a video player for live streams and on-demand clips on top of BaseIjkVideoView. It binds
 * the control views from the layout, reacts to player state codes in changeUIWithState, and keeps
 * a danmaku overlay in step with playback. Callers start with playVideo or playVideoWithDanmaku,
 * which set the path, title, live flag and danmaku flag and prepare the overlay once; state 2 then
 * recomputes isLive from the duration. For non-live playback a self-reposting ProgressUpdater
 * refreshes the time label and seek bar once a second. Overridden start and pause keep the overlay
 * in step with the video, and an EventBus subscription pauses playback on a voice-read event with
 * state 1.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.core.common.util.DisplayUtils;
import app.base.core.utils.ImageLoaderUtils;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.ImageOptionsUtils;
import com.drabetro.cloud.base.ShapeUtils;
import com.drabetro.common.VoiceStateEvent;
import com.cmstopcloud.librarys.utils.BgTool;
import com.cmstopcloud.librarys.utils.DialogUtils;
import com.cmstopcloud.librarys.utils.ViewUtil;
import com.wondertek.cj_yun.R;
import com.zt.player.BaseIjkVideoView;
import com.zt.player.CTUtils;
import com.zt.player.ijk.widget.media.IjkPlayerSettings;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.ui.widget.DanmakuView;

public class LivePlayerView extends BaseIjkVideoView {
    private LinearLayout loadingLayout;
    private TextView totalTimeView, playTimeView, danmakuSwitch, titleView;
    private LinearLayout bottomLayout, seekBarLayout;
    private FrameLayout surfaceFrame;
    /**
     * isLive gates the seek bar, the total time label and the progress timer. danmakuOn gates the
     * overlay operations that check it. isAudioOnly is the value playWithNoUI reports.
     */
    private boolean isLive = true, danmakuOn = false, isAudioOnly = false;
    private RelativeLayout topLayout;
    private SeekBar seekBar;
    private FrameLayout rootLayout;
    private DanmakuView danmakuView;
    private DanmakuContext danmakuContext;
    // 弹幕解析器，返回空的弹幕集合
    private BaseDanmakuParser danmakuParser = new BaseDanmakuParser() {
        @Override
        protected master.flame.danmaku.danmaku.model.IDanmakus parse() {
            // Nothing is preloaded, so every item on screen comes from sendDanmaku.
            return new Danmakus();
        }
    };
    private ImageView audioImage;
    private RelativeLayout failLayout;
    private int screenWidth;
    /**
     * Counts entries into state 7 since the last playVideoWithDanmaku call, which resets it to 0.
     */
    private int bufferCount;

    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // Only user drags seek; setProgress calls from updateProgress arrive with b false and
            // are ignored. The progress is treated as a percentage of the duration, so 25 on a
            // duration of 120000 seeks to 30000.
            if (b) {
                int position = getDuration() * i / 100;
                seekBar.setProgress(i);
                LivePlayerView.this.seekTo(position);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    private View.OnTouchListener surfaceTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every touch is consumed, and only the release toggles the bars. While the replay
            // view is showing, the toggle is skipped so the controls stay as completion left them.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (replayView.getVisibility() != View.VISIBLE) {
                    showOrHide();
                }
            }
            return true;
        }
    };
    /**
     * Created once and reused, so removeCallbacks in the timer methods can find and drop this same
     * instance.
     */
    private Runnable progressRunnable = new ProgressUpdater(this);

    public LivePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public LivePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Runs on state 5. It shows the replay view and top bar, switches to the paused icon, and
     * zeroes the seek bar and time label.
     */
    private void changeUIWithCompleted() {
        ActivityUtils.getIntegarl(this.getContext(), "SYS_READ");
        replayView.setVisibility(VISIBLE);
        showTopView();
        setPausedIcon();
        resetProgressAndTime();
    }

    @Override
    public void resetProgressAndTime() {
        seekBar.setProgress(0);
        playTimeView.setText("00:00");
    }

    public void hideLoading() {
        loadingLayout.setVisibility(GONE);
    }

    public void hideTopView() {
        topLayout.setVisibility(GONE);
    }

    public void showTopView() {
        topLayout.setVisibility(VISIBLE);
    }

    /**
     * Runs on state -1. The fail layout is shown and playback paused before onDestroy(). Then both
     * bars are shown, the spinner is made invisible and the surface container is hidden.
     */
    private void changeUIWithError() {
        failLayout.setVisibility(VISIBLE);
        pausePlayState();
        onDestroy();
        showTopView();
        showBottomLayout();
        loadOver();
        surfaceContainer.setVisibility(View.GONE);
    }

    /**
     * Runs on state 1. It shows the spinner and clears any replay or fail overlay left by an
     * earlier completion or error.
     */
    private void changeUIWithPreparing() {
        loading();
        hideReplayLayout();
        hideFailedLayout();
    }

    private void hideAnimation() {
        ViewUtil.LeaveFromButtom(getContext(), bottomLayout);
        ViewUtil.LeaveFromTop(getContext(), topLayout);
    }

    private void hideFailedLayout() {
        failLayout.setVisibility(GONE);
    }

    private void hideReplayLayout() {
        replayView.setVisibility(GONE);
    }

    private void loadOver() {
        // Uses INVISIBLE, so the spinner keeps its layout space. hideLoading uses GONE instead.
        loadingLayout.setVisibility(INVISIBLE);
    }

    private void loading() {
        loadingLayout.setVisibility(VISIBLE);
    }

    private void showOrHide() {
        // The bottom bar's visibility alone picks the direction, and both bars animate together.
        if (bottomLayout.getVisibility() == View.VISIBLE) {
            hideAnimation();
        } else {
            showAnimation();
        }
    }

    private void doPlay() {
        startPlayback();
    }

    private void initViews(Context context) {
        orientationHelper.setOrientationEnable(false);
        setIsTouchWiget(false);
        setIsTouchWigetFull(false);
        rootLayout = (FrameLayout) findViewById(com.drabetro.icecityplus.R.id.root_layout);
        audioImage = (ImageView) findViewById(R.id.audio_image);
        screenWidth = DisplayUtils.getScreenWidth(context);
        surfaceFrame = (FrameLayout) findViewById(com.drabetro.icecityplus.R.id.surface_container);
        surfaceFrame.setOnTouchListener(surfaceTouchListener);
        failLayout = (RelativeLayout) findViewById(R.id.fail_layout);
        loadingLayout = (LinearLayout) findViewById(R.id.loading_progress_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        seekBarLayout = (LinearLayout) findViewById(R.id.ll_seekbar);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        titleView = (TextView) findViewById(R.id.videotitle);
        playTimeView = (TextView) findViewById(R.id.play_time);
        totalTimeView = (TextView) findViewById(R.id.total_time);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        seekBar.setPressed(true);
        initDanmaku();
        // Sets a 16:9 box from the screen width. For example, a width of 1080 gives 1080 * 9 / 16
        // = 607 after integer division.
        setVideoWH(screenWidth, (screenWidth * 9 / 16));
    }

    public View getTopLayout() {
        return topLayout;
    }

    public int getTopLayoutVisible() {
        return topLayout.getVisibility();
    }

    @Override
    protected int getPlayBtnId() {
        return R.id.play_btn;
    }

    @Override
    protected int getHdBtnId() {
        return 0;
    }

    @Override
    protected int getVideoLockedBtnId() {
        return 0;
    }

    @Override
    protected int getReplayViewLayoutId() {
        return R.id.video_replay_layout;
    }

    @Override
    protected int getReplayViewId() {
        return R.id.video_replay;
    }

    @Override
    protected int getSurfaceContainerId() {
        return com.drabetro.icecityplus.R.id.surface_container;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_player_view_layout;
    }

    @Override
    protected void surfaceContainerClick() {

    }

    @Override
    protected void handleHDBtnClick() {

    }

    @Override
    protected void hideNormalControlView() {

    }

    @Override
    protected void hideTinyControlView() {

    }

    @Override
    protected void initHDPopupWindow() {

    }

    @Override
    protected void setBackBtnIcon() {
        BgTool.setTextColorAndIcon(getContext(), (TextView) backBtn, R.string.text_icon_contribution_back);
    }

    @Override
    protected void setFullScreenBtnZoomInIcon() {
        BgTool.setTextColorAndIcon(getContext(), (TextView) fullScreenBtn, R.string.text_icon_video_zoom_in);
    }

    @Override
    protected void setFullScreenBtnZoomOutIcon() {
        BgTool.setTextColorAndIcon(getContext(), (TextView) fullScreenBtn, R.string.text_icon_video_zoom_out);
    }

    @Override
    protected void setBufferProgress(int percent) {

    }

    @Override
    protected void setPausedIcon() {
        // Both icon setters draw icon-font glyphs from string resources on the play button through
        // BgTool.
        BgTool.setTextColorAndIcon(getContext(), (TextView) playBtn, R.string.text_icon_pause2);
    }

    @Override
    protected void setPlayingIcon() {
        BgTool.setTextColorAndIcon(getContext(), (TextView) playBtn, R.string.text_icon_play2);
    }

    @Override
    protected void showDisallowDialog() {
        // The flag keeps a second prompt from opening over the first, and both buttons clear it.
        // Confirm sets allowPlayState to 1 and starts. Cancel sets it to 2, hides the spinner,
        // shows the paused icon and pauses.
        if (isWifiTipDialogShowed) return;
        isWifiTipDialogShowed = true;
        DialogUtils.showIsWifi(getContext(),
                getContext().getString(R.string.ts),
                getContext().getString(R.string.ts_wifi),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isWifiTipDialogShowed = false;
                        allowPlayState = 1;
                        start();
                    }
                }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
                isWifiTipDialogShowed = false;
                allowPlayState = 2;
                hideLoading();
                setPausedIcon();
                pause();
            }
        });
    }

    @Override
    public void start() {
        // Every start, including the dialog's confirm, goes through resumeAfterStart so the
        // overlay resumes too.
        resumeAfterStart();
    }

    private void resumeAfterStart() {
        super.start();
        // The overlay stays paused while allowPlayState is 3. This matches the prepared callback
        // in initDanmaku, which pauses straight after starting in that case.
        if (allowPlayState != 3) {
            resumeDanmaku();
        }
    }

    private void updateDanmakuSwitch() {
        // The switch's tag holds the on/off Boolean set in initDanmaku. The tag must be set before
        // this runs, or the unboxing throws.
        BgTool.setTextColorAndIcon(getContext(), danmakuSwitch, (Boolean) danmakuSwitch.getTag() ? R.string.text_icon_danmaku_on : R.string.text_icon_danmaku_off);
    }

    private void showBottomAnimation() {
        ViewUtil.EntryFromButtom(getContext(), bottomLayout);
    }

    private void showAnimation() {
        ViewUtil.setMarqueeText(titleView);
        ViewUtil.EntryFromButtom(getContext(), bottomLayout);
        ViewUtil.EntryFromTop(getContext(), topLayout);
    }

    private void showSeekBarView() {
        // For live streams INVISIBLE hides the seek bar but keeps its space in the bottom bar.
        seekBarLayout.setVisibility(isLive ? INVISIBLE : VISIBLE);
    }

    private void showTopAnimation() {
        ViewUtil.setMarqueeText(titleView);
        ViewUtil.EntryFromTop(getContext(), topLayout);
    }

    private void showTopBottom() {
        topLayout.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        if (!isLive) {
            // The total time is written only for non-live playback, where a duration is reported.
            totalTimeView.setText(CTUtils.stringForTime(getDuration()));
        }
    }

    public void hideTopLayout() {
        ViewUtil.LeaveFromTop(getContext(), topLayout);
    }

    public void showBottomLayout() {
        bottomLayout.setVisibility(VISIBLE);
    }

    private void startPlayback() {
        handleStartBtnClick();
    }

    private void hideBottomLayout() {
        ViewUtil.LeaveFromButtom(getContext(), bottomLayout);
    }

    public String getVideoPlayRation() {
        // Returns the played fraction as text, so position 30000 of 120000 gives "0.25". A zero
        // duration returns "0" instead of dividing.
        return getDuration() == 0 ? "0" : getCurrentPosition() * 1.0f / getDuration() + "";
    }

    /**
     * Holds the view through a WeakReference so a queued runnable does not keep it reachable. Each
     * run updates progress and reposts itself 1000 later. The chain ends once the view is
     * collected or removeCallbacks drops it.
     */
    private static class ProgressUpdater implements Runnable {
        private WeakReference<LivePlayerView> viewRef;

        private ProgressUpdater(LivePlayerView livePlayerView) {
            viewRef = new WeakReference<>(livePlayerView);
        }

        @Override
        public void run() {
            LivePlayerView livePlayerView = viewRef.get();
            if (livePlayerView != null) {
                livePlayerView.updateProgress();
                livePlayerView.postDelayed(this, 1000);
            }
        }
    }

    @Override
    public int getFullScreenBtnId() {
        return R.id.viewzoom;
    }

    @Override
    protected int getBackBtnId() {
        return R.id.back;
    }

    @Override
    protected IjkPlayerSettings getSettings() {
        IjkPlayerSettings settings = new IjkPlayerSettings();
        // Renders through a TextureView rather than a SurfaceView.
        settings.setEnableSurfaceView(false);
        settings.setEnableTextureView(true);
        return settings;
    }

    private void updateProgress() {
        if (isLive) {
            return;
        }
        if (getCurrentPosition() > 0) {
            playTimeView.setText(CTUtils.stringForTime(getCurrentPosition()));
            // Scales the position to the 0–100 range the seek listener reads back; 30000 of 120000
            // gives 25. The secondary progress shows the buffered percentage.
            int progress = getCurrentPosition() * 100 / getDuration();
            seekBar.setProgress(progress);
            seekBar.setSecondaryProgress(getBufferedPercentage());
        } else {
            playTimeView.setText("00:00");
            seekBar.setProgress(0);
        }
    }

    @Override
    protected void cancelProgressTimer() {
        if (isLive) {
            // Live playback never starts the timer, so there is nothing to cancel.
            return;
        }
        removeCallbacks(progressRunnable);
    }

    @Override
    protected void startProgressTimer() {
        if (isLive) {
            return;
        }
        // Removing first keeps a single reposting chain. Posting twice would run two chains and
        // update twice a second.
        removeCallbacks(progressRunnable);
        post(progressRunnable);
    }

    public int getBufferCount() {
        return bufferCount;
    }

    @Override
    protected void changeUIWithState(int state) {
        // The base handling runs first, then each listed state code gets its UI step. Codes not
        // listed get no extra handling here.
        super.changeUIWithState(state);
        switch (state) {
            case -1:
                changeUIWithError();
                break;
            case 5:
                changeUIWithCompleted();
                break;
            case 3:
                loadOver();
                hideReplayLayout();
                break;
            case 2:
                surfaceContainer.setVisibility(View.VISIBLE);
                // Overrides the flag playVideoWithDanmaku set. A duration of 0 or less counts as
                // live, which hides the seek bar and skips the total time.
                isLive = getDuration() <= 0;
                showSeekBarView();
                showTopBottom();
                break;
            case 1:
                changeUIWithPreparing();
                break;
            case 6:
                loading();
                break;
            case 7:
                loadOver();
                // Each entry into state 7 hides the spinner and is counted for getBufferCount.
                bufferCount++;
                break;
        }
    }

    @Override
    public boolean isEnableRecordVideoPos() {
        return false;
    }

    public void toggleControls(boolean top, boolean bottom) {
        // Nothing toggles while the replay or fail overlay is shown. The direction depends only on
        // the top bar: when it is GONE the requested bars animate in, otherwise they animate out.
        // So a bottom-only call still follows the top bar's state.
        if (replayView.getVisibility() == VISIBLE || failLayout.getVisibility() == VISIBLE) {
            return;
        }
        if (topLayout.getVisibility() == GONE) {
            if (top) {
                showTopAnimation();
            }
            if (bottom) {
                showBottomAnimation();
            }
        } else {
            if (top) {
                hideTopLayout();
            }
            if (bottom) {
                hideBottomLayout();
            }
        }
    }

    @Override
    public void onDestroy(boolean clearPosition) {
        super.onDestroy(clearPosition);
        // The overlay is released only when the position is cleared. After that danmakuView is
        // null, and the methods that null-check it do nothing.
        if (clearPosition) {
            releaseDanmaku();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers onVoiceReadStateChanged by name for VoiceStateEvent, so that method must keep
        // its name. onDetachedFromWindow unregisters, so each attach is paired with a detach.
        EventBus.getDefault().register(this, "onVoiceReadStateChanged", VoiceStateEvent.class);
    }

    public void onVoiceReadStateChanged(VoiceStateEvent event) {
        // Only state 1 pauses; other states leave playback as it is.
        if (event.state == 1) {
            pausePlayState();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void changeToFullScreen() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // -1 is MATCH_PARENT, so the root frame and this view both fill their parents.
        layoutParams.height = -1;
        layoutParams.width = -1;
        rootLayout.setLayoutParams(layoutParams);

        layoutParams = getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        setLayoutParams(layoutParams);
    }

    @Override
    public void changeToNormalScreen() {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        // Restores the origin size recorded by setVideoWH and sets this view back to WRAP_CONTENT
        // (-2).
        layoutParams.width = originWidth;
        layoutParams.height = originHeight;
        rootLayout.setLayoutParams(layoutParams);

        layoutParams = getLayoutParams();
        layoutParams.width = -2;
        layoutParams.height = -2;
        setLayoutParams(layoutParams);
    }

    public void setSurfaceViewListener(OnTouchListener listener) {
        // Replaces the touch listener on the surface container, the overlay and the fail layout,
        // so touches on any of them reach the caller's listener.
        surfaceContainer.setOnTouchListener(listener);
        danmakuView.setOnTouchListener(listener);
        failLayout.setOnTouchListener(listener);
    }

    public void pauseDanmaku() {
        // Pauses only when the overlay is on, present and prepared. Resume also requires it to be
        // paused, so repeated calls of either have no further effect.
        if (danmakuOn && danmakuView != null) {//danmuku stop
            if (danmakuView.isPrepared()) {
                danmakuView.pause();
            }
        }
    }

    public void resumeDanmaku() {
        if (danmakuOn && danmakuView != null) {//danmuku restore
            if (danmakuView.isPrepared() && danmakuView.isPaused()) {
                danmakuView.resume();
            }
        }
    }

    public void releaseDanmaku() {
        // Setting the field to null after release is what lets the other overlay methods skip
        // their work.
        if (danmakuView != null) {//danmuku release
            danmakuView.release();
            danmakuView = null;
        }
    }

    private void initDanmaku() {
        danmakuSwitch = (TextView) findViewById(R.id.danmaku_switch);
        // The tag starts true, so the overlay shows once danmaku is enabled until the user
        // switches it off. Each click flips the tag, the overlay's visibility and the icon.
        danmakuSwitch.setTag(true);
        updateDanmakuSwitch();
        danmakuSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean on = !(Boolean) danmakuSwitch.getTag();
                danmakuSwitch.setTag(on);
                danmakuView.setVisibility(on ? VISIBLE : GONE);
                updateDanmakuSwitch();
            }
        });
        danmakuView = (DanmakuView) findViewById(R.id.danmuku_view);
        danmakuView.enableDanmakuDrawingCache(true);
        // The line limits and overlap rules are keyed by the library's danmaku type codes. Code 1
        // is also the type sendDanmaku creates.
        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(1, 5);
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        overlappingEnablePair.put(1, true);
        overlappingEnablePair.put(5, true);
        danmakuContext = DanmakuContext.create();
        danmakuContext.setDanmakuStyle(2, 3.0f)
                .setDuplicateMergingEnabled(false).setScrollSpeedFactor(2.0f).setScaleTextSize(1.2f).setMaximumLines(maxLinesPair)
                .preventOverlapping(overlappingEnablePair)
                .setDanmakuMargin(40);
        danmakuView.setCallback(new DrawHandler.Callback() {
            @Override
            public void prepared() {
                // Starts the overlay once it is prepared. When allowPlayState is 3, it pauses
                // again right away.
                danmakuView.start();
                if (allowPlayState == 3) {
                    danmakuView.pause();
                }
            }

            @Override
            public void drawingFinished() {

            }

            @Override
            public void danmakuShown(BaseDanmaku danmaku) {

            }

            @Override
            public void updateTimer(DanmakuTimer lines) {

            }
        });
    }

    public void setDanmakuOn(boolean danmakuOn) {
        this.danmakuOn = danmakuOn;
        setDanmakuVisi(danmakuOn);
    }

    private void setDanmakuVisi(boolean visi) {
        // Returns quietly before initDanmaku runs or after release. The switch follows the enable
        // flag, and the overlay shows only when danmaku is enabled and the switch tag is true.
        if (danmakuSwitch == null || danmakuView == null) {
            return;
        }
        danmakuSwitch.setVisibility(visi ? VISIBLE : View.GONE);
        danmakuView.setVisibility(visi && (Boolean) danmakuSwitch.getTag() ? VISIBLE : View.GONE);
    }

    @Override
    public void pause() {
        // Every pause also pauses the overlay, including those from pausePlayState and the voice
        // event.
        super.pause();
        pauseDanmaku();
    }

    public void pausePlayState() {
        pause();
    }

    public void play() {
        doPlay();
    }

    public void sendDanmaku(String text, boolean isSelf) {
        // Skipped when danmaku is off, when the overlay or its context is missing, or when the
        // text is null or empty.
        if (danmakuOn && danmakuView != null && danmakuContext != null && !TextUtils.isEmpty(text)) {
            BaseDanmaku danmaku = danmakuContext.mDanmakuFactory.createDanmaku(1);
            if (danmaku == null) return;
            danmaku.text = text;
            danmaku.padding = 5;
            danmaku.textSize = getResources().getDimensionPixelSize(R.dimen.DIMEN_14DP);
            danmaku.textShadowColor = -1;
            // Timed at the overlay's current time so it shows now. Own messages are green; others
            // keep the factory's default colour.
            danmaku.setTime(danmakuView.getCurrentTime());
            if (isSelf) {
                danmaku.textColor = Color.GREEN;
            }
            danmakuView.addDanmaku(danmaku);
        }
    }

    public void playVideo(String url, String title, boolean isLive) {
        playVideoWithDanmaku(url, title, isLive, false);
    }

    public void playVideoWithDanmaku(String url, String title, boolean isLive, boolean danmakuOn) {
        setVideoPath(url);
        setPlayingIcon();
        titleView.setText(title);
        this.isLive = isLive;
        this.danmakuOn = danmakuOn;
        setDanmakuVisi(danmakuOn);
        // Prepares the overlay with the empty parser only once; later calls reuse it.
        if (!danmakuView.isPrepared()) {
            danmakuView.prepare(danmakuParser, danmakuContext);
        }
        // The buffer count restarts for each new source.
        bufferCount = 0;
    }

    public void setPvCount(int pvCount) {
        int radius = getResources().getDimensionPixelSize(R.dimen.DIMEN_20DP);
        int color = getResources().getColor(R.color.color_66000000);
        TextView countView = (TextView) findViewById(R.id.pv_count);
        countView.setBackground(ShapeUtils.createRectangleGradientDrawable(radius, color));
        countView.setText(FiveNewsItemBottomView.formatCount(getContext(), pvCount) + getResources().getString(R.string.take_part_in));
    }

    public void setVideoStatusVisi(int visi) {
        View textView = findViewById(R.id.video_status);
        textView.setVisibility(visi);
        textView.setBackground(ShapeUtils.createRectangleGradientDrawable(getResources().getDimensionPixelSize(R.dimen.DIMEN_2DP), getResources().getColor(R.color.color_c80404)));
        // The live_dot background must be an AnimationDrawable for this cast. It starts animating
        // whatever visibility value is passed.
        AnimationDrawable rocketAnimation = (AnimationDrawable) ((TextView) findViewById(R.id.live_dot)).getBackground();
        rocketAnimation.start();
    }

    public void setVideoBackVisibility(int visibility) {
        backBtn.setVisibility(visibility);
    }

    public void setVideoWH(int width, int height) {
        ViewGroup.LayoutParams layoutParams = rootLayout.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        rootLayout.setLayoutParams(layoutParams);
        // Records width and height as the origin size that changeToNormalScreen restores.
        setOriginWidth(width);
        setOriginHeight(height);
    }

    public void setAudioMode(boolean audioOnly, String coverUrl) {
        isAudioOnly = audioOnly;
        // Audio-only mode hides the video surface and full-screen button and shows the cover
        // image. The cover loads only when switching into this mode, so switching back leaves the
        // last cover in the hidden image view.
        surfaceFrame.setVisibility(audioOnly ? GONE : VISIBLE);
        audioImage.setVisibility(audioOnly ? VISIBLE : GONE);
        fullScreenBtn.setVisibility(audioOnly ? GONE : VISIBLE);
        if (audioOnly) {
            ImageLoaderUtils.displayImage(getContext(), coverUrl, audioImage, R.drawable.loadfail_big_default_bg, ImageOptionsUtils.getListOptions(2));
        }
    }

    @Override
    protected boolean playWithNoUI() {
        // Reports the audio-only flag from setAudioMode to the base player.
        return isAudioOnly;
    }
}
