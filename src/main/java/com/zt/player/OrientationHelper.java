package com.zt.player;

import android.view.OrientationEventListener;

/**
 * Once enabled, turning the device sideways while the video plays switches it to full screen, and
 * turning it upright again switches back.
 */
public class OrientationHelper extends OrientationEventListener {

    private final BaseIjkVideoView videoView;

    public OrientationHelper(BaseIjkVideoView videoView) {
        super(videoView.getContext());
        this.videoView = videoView;
    }

    public void setOrientationEnable(boolean enable) {
        if (enable) {
            enable();
        } else {
            disable();
        }
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN || !videoView.isPlaying()) {
            return;
        }
        boolean sideways = (degrees > 60 && degrees < 120) || (degrees > 240 && degrees < 300);
        boolean upright = degrees < 20 || degrees > 340;
        if ((sideways && !videoView.isFullScreen) || (upright && videoView.isFullScreen)) {
            videoView.handleFullScreenBtnClick();
        }
    }
}
