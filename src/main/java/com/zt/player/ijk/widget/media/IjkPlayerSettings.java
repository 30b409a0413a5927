package com.zt.player.ijk.widget.media;

/**
 * How a video view draws its picture: into a TextureView (the default) or not at all.
 */
public class IjkPlayerSettings {

    private boolean enableTextureView = true;

    public boolean isEnableTextureView() {
        return enableTextureView;
    }

    public void setEnableTextureView(boolean enableTextureView) {
        this.enableTextureView = enableTextureView;
    }

    /** There is no SurfaceView drawing here: the callers only turn it off. */
    public void setEnableSurfaceView(boolean enableSurfaceView) {
    }
}
