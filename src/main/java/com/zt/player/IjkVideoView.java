/*
 * Wraps an Android MediaPlayer that draws into a TextureView and tracks two states: mCurrentState,
 * what the player is now, and mTargetState, what the caller last asked for. start() opens the
 * player lazily, and the prepared callback starts playback only if the target is still playing.
 * The surface and the player can appear in either order: whichever comes second connects them,
 * through openVideo or onSurfaceTextureAvailable. Each change made through setState reaches the
 * changeUIWithState hook, and buffering events reach that hook directly. release() drops the
 * player and returns to idle.
 */
package com.zt.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zt.player.ijk.widget.media.IRenderView;

import java.io.IOException;

/**
 * The app's video surface: a MediaPlayer drawing into a TextureView, with the player's state.
 * Subclasses place the texture (addTextureView) and follow the state in changeUIWithState.
 */
public class IjkVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Values -1 to 5 are what mCurrentState holds; the two buffering values only go to
     * changeUIWithState from the info listener and never become the current state.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING_START = 6;
    public static final int STATE_BUFFERING_END = 7;

    /**
     * Null until openVideo runs and again after release; a non-null player makes openVideo return
     * early, so a second player is never opened over it.
     */
    protected MediaPlayer mediaPlayer;
    protected TextureView textureView;
    protected String videoPath;
    /** What shows the picture: the texture once it is added. */
    protected IRenderView mRenderView;
    /**
     * Changed only through setState, so the UI hook sees each of its changes.
     */
    protected int mCurrentState = STATE_IDLE;
    /** The state the view should reach once the player is prepared. */
    protected int mTargetState = STATE_IDLE;
    private Surface surface;
    /**
     * Last percent from the buffering listener; release() resets it to 0.
     */
    private int bufferedPercentage;
    private MediaPlayer.OnCompletionListener completionListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Told when the video has played to its end. */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public String getVideoUrl() {
        return videoPath;
    }

    public void setVideoUrl(String url) {
        videoPath = url;
    }

    public void setVideoPath(String path) {
        // Releasing first means the next start() opens the new path, whereas setVideoUrl only
        // swaps the string and leaves an open player on the old one.
        release();
        videoPath = path;
        mTargetState = STATE_IDLE;
    }

    /** Puts a fresh texture into the container; the player opens once the surface exists. */
    protected void addTextureView(ViewGroup container) {
        // The old texture leaves its parent before a new one is made; its destroyed callback then
        // releases the old surface.
        if (textureView != null && textureView.getParent() != null) {
            ((ViewGroup) textureView.getParent()).removeView(textureView);
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        final TextureView view = textureView;
        mRenderView = () -> view;
        container.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // A freshly added texture is usually not available yet, and the listener brings the
        // surface later; this covers the case where it already is.
        if (textureView.isAvailable()) {
            onSurfaceTextureAvailable(textureView.getSurfaceTexture(), textureView.getWidth(), textureView.getHeight());
        }
    }

    protected void openVideo() {
        if (videoPath == null || mediaPlayer != null) {
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> {
            setState(STATE_PREPARED);
            // A pause() while preparing sets the target to paused, so the prepared video waits
            // instead of starting.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            mTargetState = STATE_PLAYBACK_COMPLETED;
            setState(STATE_PLAYBACK_COMPLETED);
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            mTargetState = STATE_ERROR;
            setState(STATE_ERROR);
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            bufferedPercentage = percent;
            setBufferProgress(percent);
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            // Buffering bypasses setState, so mCurrentState stays, for example, PLAYING and
            // isInPlaybackState remains true throughout.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                changeUIWithState(STATE_BUFFERING_START);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                changeUIWithState(STATE_BUFFERING_END);
            }
            return false;
        });
        try {
            mediaPlayer.setDataSource(videoPath);
            // The surface exists here only if the texture was ready before start(); otherwise
            // onSurfaceTextureAvailable attaches it later.
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            setState(STATE_PREPARING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            // With the state ERROR, isInPlaybackState stays false, so getters return their
            // defaults.
            setState(STATE_ERROR);
        }
    }

    public boolean isInPlaybackState() {
        // True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED; player calls are skipped in
        // the other states, so during PREPARING getDuration gives -1 and getCurrentPosition 0.
        return mediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    public void start() {
        // The target is set before openVideo so the prepared callback knows to start once
        // preparation ends.
        mTargetState = STATE_PLAYING;
        if (isInPlaybackState()) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        } else {
            openVideo();
        }
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        }
        // Set even when nothing was paused, so a video still preparing will not start on its own.
        mTargetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public int getBufferedPercentage() {
        return mediaPlayer != null ? bufferedPercentage : 0;
    }

    public void release() {
        if (mediaPlayer != null) {
            // After the player is freed, setState(STATE_IDLE) lets the UI hook show the idle look.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        bufferedPercentage = 0;
        setState(STATE_IDLE);
    }

    protected void setState(int state) {
        mCurrentState = state;
        changeUIWithState(state);
    }

    /** Follows how much of the video is buffered (percent); nothing here. */
    protected void setBufferProgress(int percent) {
    }

    /** Follows the player's state on screen; nothing here. */
    protected void changeUIWithState(int state) {
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A previous surface is released before the new texture is wrapped, so at most one is
        // held.
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is detached before the surface is released; returning true lets the
        // TextureView release its SurfaceTexture itself.
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(null);
        }
        if (surface != null) {
            surface.release();
        }
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
