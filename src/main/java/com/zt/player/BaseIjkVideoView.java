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
    /** Keep the cover shown while playing (for list items that show their picture). */
    protected boolean keepThumbShow;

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
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
        surfaceContainer = findViewById(R.id.surface_container);
        thumbView = findViewById(R.id.thumb);
        startButton = findViewById(R.id.start);
        loadingView = findViewById(R.id.loading);
        topLayout = findViewById(R.id.layout_top);
        bottomLayout = findViewById(R.id.layout_bottom);
        replayView = findViewById(R.id.replay);
        fullScreenBtn = findViewById(R.id.fullscreen);
        for (View view : new View[]{surfaceContainer, startButton, replayView, fullScreenBtn}) {
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
        changeUIWithState(STATE_IDLE);
    }

    public void setKeepThumbShow(boolean keepThumbShow) {
        this.keepThumbShow = keepThumbShow;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start || id == R.id.replay) {
            handleStartBtnClick();
        } else if (id == R.id.fullscreen) {
            handleFullScreenBtnClick();
        }
    }

    /** Plays from the start, pauses while playing, or goes on after a pause. */
    public void handleStartBtnClick() {
        if (isPlaying()) {
            pause();
        } else if (mediaPlayer == null || mCurrentState == STATE_ERROR) {
            release();
            addTextureView(surfaceContainer);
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
            normalParent = (ViewGroup) getParent();
            if (normalParent != null) {
                normalIndex = normalParent.indexOfChild(this);
                normalParams = getLayoutParams();
                normalParent.removeView(this);
            }
            content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isFullScreen = true;
        } else {
            content.removeView(this);
            if (normalParent != null) {
                normalParent.addView(this, normalIndex, normalParams);
            }
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
        }
    }

    /** Stops the player and shows the cover again. */
    public void onDestroy() {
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
        switch (state) {
            case STATE_PREPARING:
                setViewsVisible(INVISIBLE, INVISIBLE, INVISIBLE, VISIBLE, VISIBLE, INVISIBLE, INVISIBLE);
                break;
            case STATE_PLAYING:
                setViewsVisible(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, thumb, INVISIBLE, VISIBLE);
                setPlayingIcon();
                changeMomentsStart();
                break;
            case STATE_PAUSED:
                setViewsVisible(VISIBLE, VISIBLE, VISIBLE, INVISIBLE, thumb, INVISIBLE, VISIBLE);
                setPausedIcon();
                break;
            case STATE_PLAYBACK_COMPLETED:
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
