package com.zt.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video view that plays inside a list item (IjkVideoPlayerManager moves one into the item).
 */
public class ListIjkVideoView extends BaseIjkVideoView {

    /** Whether turning the device may switch to full screen. */
    protected boolean orientationEnable;

    public ListIjkVideoView(Context context) {
        this(context, null);
    }

    public ListIjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListIjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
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
}
