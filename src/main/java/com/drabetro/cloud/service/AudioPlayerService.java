package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.entities.EBAudioServiceEntity;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Plays the audio of news rows in the background on the system's MediaPlayer, as told by
 * EBAudioServiceEntity events: play an entry, pause, release the player, clear it.
 */
public class AudioPlayerService extends Service {

    private MediaPlayer player;

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this, "onAudioCommand", EBAudioServiceEntity.class);
    }

    public void onAudioCommand(EBAudioServiceEntity event) {
        switch (event.cmdType) {
            case SERVICE_PLAY_ENTRY:
                if (event.itemEntity != null && event.itemEntity.detailEntity != null) {
                    play(event.itemEntity.detailEntity.getAudio());
                }
                break;
            case SERVICE_PAUSE:
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                AudioHelper.getInstance().setAudioStatus(AudioHelper.AudioStatus.PAUSE);
                break;
            default:
                release();
                break;
        }
    }

    private void play(String url) {
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> AudioHelper.getInstance().setAudioStatus(AudioHelper.AudioStatus.PAUSE));
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            return true;
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        AudioHelper.getInstance().setAudioStatus(AudioHelper.AudioStatus.PAUSE);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
