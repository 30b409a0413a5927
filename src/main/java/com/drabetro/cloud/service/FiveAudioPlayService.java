package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.text.TextUtils;

import com.drabetro.cloud.entities.EBAudioVoiceActionEntity;
import com.drabetro.cloud.entities.NewItem;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Plays the audio of a news item from a template-5 list. Started with the item as the "newItem"
 * extra; a new item replaces the one playing. While it runs, EBAudioVoiceActionEntity events
 * control it: action 101 pauses or resumes, action 102 (another player takes over, or the home
 * closes) stops it.
 */
public class FiveAudioPlayService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public static final int ACTION_TOGGLE = 101;
    public static final int ACTION_STOP = 102;

    /** The item loaded in the player (playing or paused); null when nothing is. */
    public static NewItem playingItem;

    private MediaPlayer player;
    private boolean prepared;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this, "onVoiceAction", EBAudioVoiceActionEntity.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NewItem item = intent == null ? null : (NewItem) intent.getSerializableExtra("newItem");
        if (item == null || TextUtils.isEmpty(item.getAudio_url())) {
            // Nothing to play: keep what plays, or end when nothing does.
            if (playingItem == null) {
                stopSelf();
            }
            return START_NOT_STICKY;
        }
        play(item);
        return START_NOT_STICKY;
    }

    private void play(NewItem item) {
        releasePlayer();
        playingItem = item;
        player = new MediaPlayer();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(item.getAudio_url());
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            stop();
        }
    }

    public void onVoiceAction(EBAudioVoiceActionEntity entity) {
        if (entity.getAction() == ACTION_TOGGLE) {
            if (player == null || !prepared) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        } else if (entity.getAction() == ACTION_STOP) {
            stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        return true;
    }

    private void stop() {
        releasePlayer();
        playingItem = null;
        stopSelf();
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        releasePlayer();
        playingItem = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
