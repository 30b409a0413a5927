/*
 * Video player for news detail built on StandardIjkVideoView. It hides the back, list and
 * tiny-window controls, adds a centered pause ad overlay that is shown on pause and hidden on
 * start, and builds the quality list from the entity's files. After control changes it copies the
 * bottom bar's visibility onto an attached FiveNewsDetailTopView while playing. displayMode 3
 * keeps the progress layout invisible after every state change.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabetro.cloud.entities.AdEntity;
import com.drabetro.cloud.entities.NewsDetailEntity;
import com.wondertek.cj_yun.R;
import com.zt.player.StandardIjkVideoView;
import com.zt.player.VideoQuality;
import com.zt.player.ijk.widget.media.IjkPlayerSettings;

import java.util.ArrayList;
import java.util.List;

public class FiveNewsVideoView extends StandardIjkVideoView {
    private VideoPauseAdView pauseAdView;
    private FiveNewsDetailTopView detailTopView;
    private int displayMode;
    private boolean keepThumbShown;

    public FiveNewsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public FiveNewsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        backBtn.setVisibility(GONE);
        listBtn.setVisibility(GONE);
        tinyCloseBtn.setVisibility(GONE);
        tinyFullScreenBtn.setVisibility(GONE);
        tinyStartBtn.setVisibility(GONE);
        tinyWindowBtn.setVisibility(GONE);
        tinyWindowBtnInFullScreen.setVisibility(GONE);
        mTargetState = 0;
        setPlayingIcon();
        setVideoUnlockIcon();
        setFullScreenBtnZoomOutIcon();
        pauseAdView = new VideoPauseAdView(getContext());
        // The ad is added to the surface container's parent so it lies over the video. The cast
        // requires that parent to be a RelativeLayout.
        RelativeLayout parent = (RelativeLayout) surfaceContainer.getParent();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(pauseAdView, layoutParams);
        pauseAdView.setVisibility(GONE);
    }

    /**
     * True when the entity or its file is null, or when at least two of sd, ed and hd are empty.
     * For example, only hd set gives true.
     */
    private boolean isFileEmpty(NewsDetailEntity entity) {
        return entity == null || entity.getFile() == null || TextUtils.isEmpty(entity.getFile().getSd()) && TextUtils.isEmpty(entity.getFile().getEd())
                || TextUtils.isEmpty(entity.getFile().getSd()) && TextUtils.isEmpty(entity.getFile().getHd())
                || TextUtils.isEmpty(entity.getFile().getEd()) && TextUtils.isEmpty(entity.getFile().getHd());
    }

    @Override
    protected boolean isSupportListBtn() {
        return false;
    }

    @Override
    protected boolean isSupportTinyWindow() {
        return false;
    }

    private void syncBottomVisibility() {
        // The top view only follows the bottom bar while playing, and nothing happens until
        // setDetailTopView is called.
        if (detailTopView != null && bottomLayout != null && isInPlaybackState()) {
            detailTopView.setVisibility(bottomLayout.getVisibility());
        }
    }

    public void showPauseAd(AdEntity entity) {
        pauseAdView.setAdEntity(entity);
    }

    /**
     * Mode 1 hides the thumbnail and shows progress, and mode 3 hides both. Other values only set
     * the scale type and store the mode, leaving keepThumbShown unchanged.
     */
    public void setDisplayMode(int displayMode, String url) {
        this.displayMode = displayMode;
        thumbView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        if (displayMode == 1) {
            keepThumbShown = false;
            thumbView.setVisibility(GONE);
            videoProgressLayout.setVisibility(VISIBLE);
        } else if (displayMode == 3) {
            keepThumbShown = false;
            thumbView.setVisibility(GONE);
            videoProgressLayout.setVisibility(INVISIBLE);
        }
    }

    public void loadQualities(NewsDetailEntity entity) {
        List<VideoQuality> mVList = new ArrayList<>();
        // With fewer than two file urls, a single auto entry uses entity.getVideo(). Otherwise
        // entries are added in the order sd, hd, ed.
        if (isFileEmpty(entity)) {
            mVList.add(new VideoQuality(entity.getVideo(), getResources().getString(R.string.video_auto)));
        } else {
            if (!TextUtils.isEmpty(entity.getFile().getSd())) {
                mVList.add(new VideoQuality(entity.getFile().getSd(), getResources().getString(R.string.video_standard)));
            }
            if (!TextUtils.isEmpty(entity.getFile().getHd())) {
                mVList.add(new VideoQuality(entity.getFile().getHd(), getResources().getString(R.string.video_high)));
            }
            if (!TextUtils.isEmpty(entity.getFile().getEd())) {
                mVList.add(new VideoQuality(entity.getFile().getEd(), getResources().getString(R.string.video_higher)));
            }
        }
        initHDData(mVList);
    }

    @Override
    protected void changeUIWithState(int state) {
        super.changeUIWithState(state);
        // The base class may show the progress layout again, so mode 3 hides it after every state
        // change.
        if (displayMode == 3) {
            videoProgressLayout.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void setHdPopupWindowAnimation() {
        hdPopupWindow.setAnimationStyle(R.style.AnimBottom);
    }

    @Override
    protected void showHdPopupWindow() {
        // measure(0, 0) measures unconstrained to get the popup's natural size before it is shown.
        // It is centered over hd and placed 6dp above it: for hd at x 800 and width 100 with a
        // popup 200 wide, x = 800 + 50 - 100 = 750.
        hd_layout.measure(0, 0);
        int height = hd_layout.getMeasuredHeight();
        int width = hd_layout.getMeasuredWidth();
        int[] location = new int[2];
        hd.getLocationOnScreen(location);
        int margin = (int) getContext().getResources().getDimension(R.dimen.DIMEN_6DP);
        hdPopupWindow.showAtLocation(hd, 0, location[0] + hd.getWidth() / 2 - width / 2, location[1] - height - margin);
    }

    @Override
    public boolean isKeepThumbShow() {
        return keepThumbShown;
    }

    @Override
    protected IjkPlayerSettings getSettings() {
        IjkPlayerSettings settings = new IjkPlayerSettings();
        // Renders through a TextureView instead of a SurfaceView.
        settings.setEnableSurfaceView(false);
        settings.setEnableTextureView(true);
        return settings;
    }

    @Override
    public void pause() {
        super.pause();
        pauseAdView.setVisible(true);
    }

    @Override
    public void start() {
        super.start();
        pauseAdView.setVisible(false);
    }

    @Override
    public void exitWindowFullscreen(int state) {
        super.exitWindowFullscreen(state);
        syncBottomVisibility();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The top bar is hidden after every click, and mode 3 forces the bottom bar visible. A
        // click on the replay layout skips the sync.
        topLayout.setVisibility(GONE);
        if (displayMode == 3) {
            bottomLayout.setVisibility(VISIBLE);
        }
        if (v.getId() != getReplayViewLayoutId()) {
            syncBottomVisibility();
        }
    }

    @Override
    protected void timerControlView() {
        super.timerControlView();
        syncBottomVisibility();
    }

    @Override
    protected void toggleControlView() {
        super.toggleControlView();
        syncBottomVisibility();
    }

    public void toggleFullScreen() {
        // Exposes the base full-screen button handler to callers outside the player.
        handleFullScreenBtnClick();
    }

    public void setDetailTopView(FiveNewsDetailTopView detailTopView) {
        this.detailTopView = detailTopView;
    }
}
