package com.zt.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The video view that plays inside a list item (IjkVideoPlayerManager moves one into the item).
 */
public class ListIjkVideoView extends BaseIjkVideoView {

    /** Whether turning the device may switch to full screen. */
    protected boolean orientationEnable;
    /** The small start button over the picture (layouts that have one). */
    protected View tinyStartBtn;

    public ListIjkVideoView(Context context) {
        this(context, null);
    }

    public ListIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** Finds the small start button; subclasses add their own setup. */
    protected void init(Context context) {
        tinyStartBtn = findViewById(R.id.tiny_video_start);
        if (tinyStartBtn != null) {
            tinyStartBtn.setOnClickListener(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_video_layout;
    }

    public void setOrientationEnable(boolean orientationEnable) {
        this.orientationEnable = orientationEnable;
    }

    public void setKeepThumbShow(boolean keepThumbShow) {
        this.keepThumbShow = keepThumbShow;
    }

    public boolean isKeepThumbShow() {
        return keepThumbShow;
    }

    @Override
    protected void surfaceContainerClick() {
        toggleNormalControlView();
    }

    /** Shows the top and bottom bars, or hides them when shown. */
    protected void toggleNormalControlView() {
        int visibility = bottomLayout != null && bottomLayout.getVisibility() == VISIBLE ? INVISIBLE : VISIBLE;
        setViewsVisible(visibility, visibility, visibility, INVISIBLE, thumbView.getVisibility(), INVISIBLE, visibility);
    }

    @Override
    protected void changeUIWithState(int state) {
        super.changeUIWithState(state);
        if (thumbView != null && (state == STATE_PLAYING || state == STATE_PAUSED)) {
            thumbView.setVisibility(isKeepThumbShow() ? VISIBLE : INVISIBLE);
        }
        if (state == STATE_PAUSED) {
            changeUIWithPause();
        } else if (state == STATE_PLAYING) {
            setTinyPlayingIcon();
        }
    }

    /** The paused look: the small start button's paused icon. */
    protected void changeUIWithPause() {
        setTinyPausedIcon();
    }

    protected void setTinyPausedIcon() {
    }

    protected void setTinyPlayingIcon() {
    }
}
