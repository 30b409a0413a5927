/*
 * Draws a floating bar that drives whichever player its type names. The play button posts a
 * control action for that type on EventBus, close posts a close action and hides the bar, and the
 * title opens the item's detail screen. The play icon is recomputed from the service's static
 * state on type or entity changes, on attach and on each VoiceStateEvent. The view receives those
 * events only while attached to a window. setExpanded hides or shows the title and close button,
 * while the play button stays visible.
 */
package com.drabetro.cloud.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.EBAudioVoiceVisiEntity;
import com.drabetro.cloud.service.FiveAudioPlayService;
import com.drabetro.cloud.service.VoiceReadService;
import com.drabetro.common.VoiceStateEvent;
import com.wondertek.cj_yun.R;

import de.greenrobot.event.EventBus;

/**
 * The floating control of the item being read aloud (type 102, VoiceReadService) or played (type
 * 101, FiveAudioPlayService): play/pause, the item's title (a tap opens the item when clicks are
 * enabled) and close. Collapsed it shows only the play button; a tap on it opens it again.
 */
public class AudioVoiceControlView extends RelativeLayout implements View.OnClickListener {

    public static final int TYPE_AUDIO = 101;
    public static final int TYPE_VOICE_READ = 102;
    /**
     * Action codes carried by EBAudioVoiceActionEntity next to the player type: 2 toggles play, 3
     * closes.
     */
    private static final int TYPE_CONTROL = 2;
    private static final int TYPE_CLOSE = 3;

    private final View rootView;
    private final TextView playView;
    private final TextView titleView;
    private final TextView closeView;
    /**
     * Defaults to the read-aloud player, so the icon drawn by the constructor reflects
     * VoiceReadService until setType is called.
     */
    private int type = TYPE_VOICE_READ;
    private EBAudioVoiceVisiEntity entity;
    private boolean enableClick = true;
    private boolean expanded = true;

    public AudioVoiceControlView(Context context) {
        this(context, null);
    }

    public AudioVoiceControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioVoiceControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_audio_voice_control, this);
        rootView = findViewById(R.id.voice_read_root);
        playView = (TextView) findViewById(R.id.voice_play);
        titleView = (TextView) findViewById(R.id.voice_title);
        closeView = (TextView) findViewById(R.id.voice_close);
        rootView.setOnClickListener(this);
        playView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        updatePlayIcon();
    }

    /** 101 the list audio player, 102 the read-aloud service. */
    public void setType(int type) {
        this.type = type;
        updatePlayIcon();
    }

    public void setEntity(EBAudioVoiceVisiEntity entity) {
        this.entity = entity;
        // A null entity or item clears the title and leaves a tap on it without effect.
        titleView.setText(entity != null && entity.newItem != null ? entity.newItem.getTitle() : "");
        updatePlayIcon();
    }

    /** Whether a tap on the title opens the item (off on the item's own screen). */
    public void setEnableClick(boolean enableClick) {
        this.enableClick = enableClick;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        titleView.setVisibility(expanded ? VISIBLE : GONE);
        closeView.setVisibility(expanded ? VISIBLE : GONE);
    }

    /** Shows the control opened. */
    public void show() {
        setVisibility(VISIBLE);
        setExpanded(true);
    }

    public boolean isPlaying() {
        if (type == TYPE_AUDIO) {
            // For the audio player, a non-null playingItem counts as playing; the read-aloud case
            // uses the service's isPlaying flag.
            return FiveAudioPlayService.playingItem != null;
        }
        return VoiceReadService.isPlaying;
    }

    /** The theme colour while the page scrolls under the control, white otherwise. */
    public void setAudioPlayTextColor(boolean highlighted) {
        int textColor = highlighted ? ActivityUtils.getThemeColor(getContext()) : Color.WHITE;
        playView.setTextColor(textColor);
        titleView.setTextColor(textColor);
        closeView.setTextColor(textColor);
    }

    public void setVoiceReadRootMarginLeft(int marginLeft) {
        // The cast needs rootView's layout params to be RelativeLayout ones. setLayoutParams is
        // called again so the new margin is laid out.
        LayoutParams params = (LayoutParams) rootView.getLayoutParams();
        params.leftMargin = marginLeft;
        rootView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.voice_play) {
            // the players toggle on their own action: 101 the audio player, 102 the read-aloud
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(TYPE_CONTROL, type));
        } else if (id == R.id.voice_close) {
            EventBus.getDefault().post(new EBAudioVoiceActionEntity(TYPE_CLOSE, TYPE_VOICE_READ));
            setVisibility(GONE);
        } else if (id == R.id.voice_title) {
            if (enableClick && entity != null && entity.newItem != null) {
                ActivityUtils.startNewsDetailActivity(getContext(), new Intent(), new Bundle(), entity.newItem, true);
            }
        } else if (!expanded) {
            // Reached only by a tap on the root, outside the three buttons. It reopens a collapsed
            // bar and does nothing on an open one.
            setExpanded(true);
        }
    }

    public void onVoiceState(VoiceStateEvent event) {
        updatePlayIcon();
    }

    private void updatePlayIcon() {
        playView.setText(isPlaying() ? R.string.text_icon_pause2 : R.string.text_icon_play2);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check keeps a second attach from registering the view twice. onDetachedFromWindow
        // unregisters it, so events stop reaching a detached view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this, "onVoiceState", VoiceStateEvent.class);
        }
        // Refreshed on attach because the player may have changed state while the view was
        // detached and not listening.
        updatePlayIcon();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
