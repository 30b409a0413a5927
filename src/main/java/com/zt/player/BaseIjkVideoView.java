package com.zt.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabetro.ctmediacloud.util.NetworkUtil;
import com.zt.player.ijk.widget.media.IjkPlayerSettings;

/**
 * A video view with its controls: a start button, a cover image, a loading mark, top and bottom
 * bars, a replay view and full screen. Subclasses give the layout and may change the icons.
 */
public abstract class BaseIjkVideoView extends IjkVideoView implements View.OnClickListener {

    public boolean isFullScreen;
    public ImageView thumbView;
    protected View startButton;
    protected ViewGroup surfaceContainer;
    protected View loadingView;
    protected View topLayout;
    protected View bottomLayout;
    protected View replayView;
    protected View fullScreenBtn;
    protected View playBtn;
    protected View backBtn;
    /** Keep the cover shown while playing (for list items that show their picture). */
    protected boolean keepThumbShow;
    /** Playing on a mobile network: 0 not asked yet, 1 allowed, 2 refused, 3 asking. */
    protected int allowPlayState;
    protected boolean isWifiTipDialogShowed;
    /** The size in normal screen, which changeToNormalScreen gives back. */
    protected int originWidth;
    protected int originHeight;
    protected final OrientationHelper orientationHelper;
    private boolean touchWidget = true;
    private boolean touchWidgetFull = true;
    private boolean replayMode;
    private int recordedPosition;
    private FullScreenListener fullScreenListener;

    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public BaseIjkVideoView(Context context) {
        this(context, null);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        orientationHelper = new OrientationHelper(this);
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        surfaceContainer = findViewById(getSurfaceContainerId());
        thumbView = findViewById(R.id.thumb);
        startButton = findViewById(getPlayBtnId());
        playBtn = startButton;
        loadingView = findViewById(R.id.loading);
        topLayout = findViewById(R.id.layout_top);
        bottomLayout = findViewById(R.id.layout_bottom);
        replayView = findViewById(getReplayViewLayoutId());
        fullScreenBtn = findViewById(getFullScreenBtnId());
        backBtn = getBackBtnId() == 0 ? null : findViewById(getBackBtnId());
        View hdBtn = getHdBtnId() == 0 ? null : findViewById(getHdBtnId());
        for (View view : new View[]{surfaceContainer, startButton, replayView, fullScreenBtn, backBtn, hdBtn}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        if (backBtn != null) {
            setBackBtnIcon();
        }
        if (hdBtn != null) {
            initHDPopupWindow();
        }
        if (fullScreenBtn != null) {
            setFullScreenBtnZoomOutIcon();
        }
        changeUIWithState(STATE_IDLE);
    }

    protected int getPlayBtnId() {
        return R.id.start;
    }

    protected int getSurfaceContainerId() {
        return R.id.surface_container;
    }

    protected int getReplayViewLayoutId() {
        return R.id.replay;
    }

    protected int getReplayViewId() {
        return getReplayViewLayoutId();
    }

    public int getFullScreenBtnId() {
        return R.id.fullscreen;
    }

    /** 0: no back button. */
    protected int getBackBtnId() {
        return 0;
    }

    /** 0: no quality (HD) button. */
    protected int getHdBtnId() {
        return 0;
    }

    /** 0: no lock button. */
    protected int getVideoLockedBtnId() {
        return 0;
    }

    /** Builds the quality list of the HD button; none here. */
    protected void initHDPopupWindow() {
    }

    /** Opens the quality list; none here. */
    protected void handleHDBtnClick() {
    }

    /** A tap on the picture (where taps are on); nothing here. */
    protected void surfaceContainerClick() {
    }

    protected void setBackBtnIcon() {
    }

    /** The full-screen button in full screen. */
    protected void setFullScreenBtnZoomInIcon() {
    }

    /** The full-screen button in normal screen. */
    protected void setFullScreenBtnZoomOutIcon() {
    }

    /** Hides the controls of the normal screen. */
    protected void hideNormalControlView() {
        setVisibility(topLayout, INVISIBLE);
        setVisibility(bottomLayout, INVISIBLE);
    }

    /** Hides the controls of a small window; there is none here. */
    protected void hideTinyControlView() {
    }

    /** Shows the played time and progress from zero; none here. */
    public void resetProgressAndTime() {
    }

    /** Starts updating the played time while playing; none here. */
    protected void startProgressTimer() {
    }

    protected void cancelProgressTimer() {
    }

    /** On a mobile network the user is asked before playing; here it is allowed without asking. */
    protected void showDisallowDialog() {
        allowPlayState = 1;
        start();
    }

    protected IjkPlayerSettings getSettings() {
        return new IjkPlayerSettings();
    }

    /** Whether the played position is kept when the player is destroyed, to go on from there. */
    public boolean isEnableRecordVideoPos() {
        return false;
    }

    /** Plays the sound only (no picture). */
    protected boolean playWithNoUI() {
        return false;
    }

    /** Gives the view the whole screen; the move itself is in handleFullScreenBtnClick. */
    public void changeToFullScreen() {
    }

    public void changeToNormalScreen() {
    }

    /** Whether a tap on the picture counts (surfaceContainerClick) in normal screen. */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setIsTouchWigetFull(boolean touchWidgetFull) {
        this.touchWidgetFull = touchWidgetFull;
    }

    public void setOriginWidth(int originWidth) {
        this.originWidth = originWidth;
    }

    public void setOriginHeight(int originHeight) {
        this.originHeight = originHeight;
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    /** The video is a recording, not a live stream (see onResumeView). */
    public void setReplayMode() {
        replayMode = true;
    }

    /** The controls as before playing: progress at zero, normal and small-window controls hidden. */
    public void resetView() {
        resetProgressAndTime();
        hideNormalControlView();
        hideTinyControlView();
        setVisibility(replayView, GONE);
    }

    /** Back on screen: a live stream that plays opens again at its live edge; a recording goes on. */
    public void onResumeView() {
        if (!replayMode && isPlaying()) {
            release();
            addTextureView(surfaceContainer);
            start();
        }
    }

    /** Back leaves full screen, else closes the screen. */
    public void onBackPressed() {
        if (isFullScreen) {
            handleFullScreenBtnClick();
            return;
        }
        Activity activity = CTUtils.getActivity(getContext());
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public void start() {
        if (allowPlayState == 0 && "mobile".equals(NetworkUtil.getNetworkAccessType(getContext()))) {
            allowPlayState = 3;
            showDisallowDialog();
            return;
        }
        super.start();
    }

    @Override
    public void pause() {
        super.pause();
        cancelProgressTimer();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getPlayBtnId() || id == getReplayViewLayoutId()) {
            handleStartBtnClick();
        } else if (id == getFullScreenBtnId()) {
            handleFullScreenBtnClick();
        } else if (id == getBackBtnId()) {
            onBackPressed();
        } else if (id == getHdBtnId()) {
            handleHDBtnClick();
        } else if (id == getSurfaceContainerId() && (isFullScreen ? touchWidgetFull : touchWidget)) {
            surfaceContainerClick();
        }
    }

    /** Plays from the start, pauses while playing, or goes on after a pause. */
    public void handleStartBtnClick() {
        if (isPlaying()) {
            pause();
        } else if (mediaPlayer == null || mCurrentState == STATE_ERROR) {
            release();
            if (!playWithNoUI() && getSettings().isEnableTextureView()) {
                addTextureView(surfaceContainer);
            }
            start();
        } else {
            start();
        }
    }

    /** Moves the view over the whole screen in landscape, and back to where it was. */
    public void handleFullScreenBtnClick() {
        Activity activity = CTUtils.getActivity(getContext());
        if (activity == null) {
            return;
        }
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (!isFullScreen) {
            if (fullScreenListener != null) {
                fullScreenListener.beforeStartFullWindow();
            }
            normalParent = (ViewGroup) getParent();
            if (normalParent != null) {
                normalIndex = normalParent.indexOfChild(this);
                normalParams = getLayoutParams();
                normalParent.removeView(this);
            }
            changeToFullScreen();
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isFullScreen = true;
            setFullScreenBtnZoomInIcon();
            if (fullScreenListener != null) {
                fullScreenListener.afterStartFullWindow();
            }
        } else {
            if (fullScreenListener != null) {
                fullScreenListener.beforeExitFullWindow();
            }
            content.removeView(this);
            if (normalParent != null) {
                normalParent.addView(this, normalIndex, normalParams);
            }
            changeToNormalScreen();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
            setFullScreenBtnZoomOutIcon();
            if (fullScreenListener != null) {
                fullScreenListener.afterExitFullWindow();
            }
        }
    }

    /** Stops the player; clearPosition forgets the played position. */
    public void release(boolean clearPosition) {
        onDestroy(clearPosition);
    }

    /** Stops the player and shows the cover again. */
    public void onDestroy() {
        onDestroy(false);
    }

    /** Stops the player; unless clearPosition, the played position is kept where isEnableRecordVideoPos. */
    public void onDestroy(boolean clearPosition) {
        recordedPosition = isEnableRecordVideoPos() && !clearPosition ? getCurrentPosition() : 0;
        cancelProgressTimer();
        release();
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = null;
    }

    /** Visibility of, in order: top bar, bottom bar, start button, loading mark, cover, replay view, full-screen button. */
    protected void setViewsVisible(int top, int bottom, int start, int loading, int thumb, int replay, int fullScreen) {
        setVisibility(topLayout, top);
        setVisibility(bottomLayout, bottom);
        setVisibility(startButton, start);
        setVisibility(loadingView, loading);
        setVisibility(thumbView, thumb);
        setVisibility(replayView, replay);
        setVisibility(fullScreenBtn, fullScreen);
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void changeUIWithState(int state) {
        if (startButton == null) {
            return;
        }
        int thumb = keepThumbShow ? VISIBLE : INVISIBLE;
        if (state == STATE_PREPARED && recordedPosition > 0) {
            seekTo(recordedPosition);
            recordedPosition = 0;
        }
        switch (state) {
            case STATE_BUFFERING_START:
                setVisibility(loadingView, VISIBLE);
                break;
            case STATE_BUFFERING_END:
                setVisibility(loadingView, INVISIBLE);
                break;
            case STATE_PREPARING:
                setViewsVisible(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                break;
            case STATE_PLAYING:
                setViewsVisible(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, thumb, INVISIBLE, VISIBLE);
                setPlayingIcon();
                changeMomentsStart();
                startProgressTimer();
                break;
            case STATE_PAUSED:
                setViewsVisible(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, thumb, INVISIBLE, VISIBLE);
                setPausedIcon();
                break;
            case STATE_PLAYBACK_COMPLETED:
                cancelProgressTimer();
                changeUIWithComplete();
                break;
            case STATE_ERROR:
                setViewsVisible(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
                break;
            default:
                setViewsVisible(INVISIBLE, INVISIBLE, VISIBLE, INVISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                setPausedIcon();
                break;
        }
    }

    /** Told around the switches to and from full screen. */
    public interface FullScreenListener {
        void beforeStartFullWindow();

        void afterStartFullWindow();

        void beforeExitFullWindow();

        void afterExitFullWindow();
    }

    /** After the end: the cover and the replay view. */
    protected void changeUIWithComplete() {
        setViewsVisible(INVISIBLE, INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE);
    }

    /** Called when playing starts; nothing here. */
    protected void changeMomentsStart() {
    }

    /** The start button while paused shows "play". */
    protected void setPausedIcon() {
        if (startButton instanceof TextView) {
            ((TextView) startButton).setText(R.string.text_icon_play2);
        }
    }

    /** The start button while playing shows "pause". */
    protected void setPlayingIcon() {
        if (startButton instanceof TextView) {
            ((TextView) startButton).setText(R.string.text_icon_pause2);
        }
    }
}
