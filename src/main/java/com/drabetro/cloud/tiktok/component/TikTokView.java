/*
 * Overlays a short-video page's player with a cover picture and a centred play mark, and drives
 * both from the player's play state. The controller hands over a ControlWrapper through attach.
 * From then on a tap anywhere on the view toggles play through it; before that, taps do nothing.
 * onPlayStateChanged shows the cover while idle or failed, hides it once playing, and shows the
 * play mark only while paused.
 */
package com.drabetro.cloud.tiktok.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.wondertek.cj_yun.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The layer over a short-video page's player: it holds the cover (iv_thumb, given in the
 * layout), shown until the video plays, and a play mark shown while it is paused. A tap pauses or
 * resumes the video. It is a control component of the page's TikTokController once the page
 * plays.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private ImageView thumb;
    private final ImageView playButton;
    private ControlWrapper controlWrapper;

    public TikTokView(Context context) {
        this(context, null);
    }

    public TikTokView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setVisibility(GONE);
        // The mark is a fixed square of DIMEN_50DP in pixels, centred. It is added in the
        // constructor, before any children the layout inflates into this view.
        int size = getResources().getDimensionPixelSize(R.dimen.DIMEN_50DP);
        addView(playButton, new LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Stays null when the view is built in code rather than inflated, which is why
        // setThumbVisible checks it.
        thumb = findViewById(R.id.iv_thumb);
        // the play mark stays above the cover given in the layout
        playButton.bringToFront();
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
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
        switch (playState) {
            case VideoView.STATE_IDLE:
                setThumbVisible(true);
                playButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PLAYING:
                setThumbVisible(false);
                playButton.setVisibility(GONE);
                break;
            case VideoView.STATE_PAUSED:
                setThumbVisible(false);
                playButton.setVisibility(VISIBLE);
                break;
            // On error the cover comes back and a short toast is shown, but the play mark keeps
            // whatever visibility it had; it is still shown if the error follows a pause.
            case VideoView.STATE_ERROR:
                setThumbVisible(true);
                Toast.makeText(getContext(), R.string.tiktok_video_play_error, Toast.LENGTH_SHORT).show();
                break;
            // Other states, such as preparing or buffering, leave both the cover and the mark as
            // they are.
            default:
                break;
        }
    }

    private void setThumbVisible(boolean visible) {
        if (thumb != null) {
            thumb.setVisibility(visible ? VISIBLE : GONE);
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
