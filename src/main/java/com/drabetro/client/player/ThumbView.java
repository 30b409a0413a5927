/*
 * Provides an ImageView that plugs into the video player's controller as a component, showing a
 * cover image that Glide loads from a url. It reacts only to play-state changes: it hides once
 * playback starts and shows again when the player returns to idle. All other controller events are
 * ignored.
 */
package com.drabetro.client.player;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/** A video's cover picture, shown until the video plays. */
public class ThumbView extends ImageView implements IControlComponent {

    public ThumbView(Context context) {
        super(context);
        // Center crop fills the whole view and trims any overflow, so the cover never shows
        // letterbox bars.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setThumb(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Other states, such as paused or buffering, keep the current visibility, so once playback
        // has started the cover stays hidden until the player goes back to idle.
        if (playState == VideoView.STATE_PLAYING) {
            setVisibility(GONE);
        } else if (playState == VideoView.STATE_IDLE) {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
