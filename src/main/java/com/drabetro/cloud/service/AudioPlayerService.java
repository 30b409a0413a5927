/*
 * Receives audio commands through EventBus and drives a single MediaPlayer, building a new one for
 * each entry. Entries given as a news item's audio play without telling the views. Entries given
 * as an address also post a preparing event, a progress event every second and an over event at
 * the end. Every stop path goes through release, which clears the address and sets the shared
 * AudioHelper status to PAUSE.
 */
package com.drabetro.cloud.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.drabetro.cloud.base.AudioHelper;
import com.drabetro.cloud.entities.EBAudioServiceEntity;
import com.drabetro.cloud.entities.EBAudioUIEntity;
import com.drabetro.cloud.listener.AudioPlayerType;

import de.greenrobot.event.EventBus;

import java.io.IOException;

/**
 * Plays the audio of news rows in the background on the system's MediaPlayer, as told by
 * EBAudioServiceEntity events: play an entry (a news item's audio or an address), pause, resume,
 * seek, release the player, clear it. Playing an address, it tells the views (EBAudioUIEntity)
 * when it prepares, its position each second, and when it is over.
 */
public class AudioPlayerService extends Service {

    /**
     * Null when nothing is loaded; each play call replaces it.
     */
    private MediaPlayer player;
    /**
     * Set only for address entries; while it is null, no progress or over events are sent.
     */
    private String address;
    /**
     * Bound to the main looper so progress runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs again every second while both player and address are set; release clears the address
     * and ends the loop.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && address != null) {
                // Duration and position are in milliseconds and are divided by 1000 into whole
                // seconds, so 65,432 ms becomes 65.
                EventBus.getDefault().post(new EBAudioUIEntity(AudioPlayerType.SERVICE_UPDATE_NAME, player.getDuration() / 1000, 0,
                        player.getCurrentPosition() / 1000, player.isPlaying(), true, false, address));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Routes EBAudioServiceEntity events to onAudioCommand by method name; onDestroy
        // unregisters the service.
        EventBus.getDefault().register(this, "onAudioCommand", EBAudioServiceEntity.class);
    }

    public void onAudioCommand(EBAudioServiceEntity event) {
        switch (event.cmdType) {
            case SERVICE_PLAY_ENTRY:
                if (event.itemEntity != null && event.itemEntity.detailEntity != null) {
                    // News item audio: no address is set, so no UI events follow.
                    play(event.itemEntity.detailEntity.getAudio());
                } else if (event.itemEntity != null && event.itemEntity.url != null) {
                    play(event.itemEntity.url);
                    // Must come after play, because play calls release, which clears the address;
                    // setting it first would lose it.
                    address = event.itemEntity.url;
                    EventBus.getDefault().post(new EBAudioUIEntity(AudioPlayerType.SERVICE_PREPARING, 0, 0, 0, false, false, false, address));
                    handler.post(progress);
                }
                break;
            case SERVICE_RESUME_PLAYING:
                if (player != null) {
                    player.start();
                }
                break;
            case SERVICE_SEEK_TO:
                // A seek runs only if the target differs from the current second by more than one:
                // at 10 s, a target of 11 is ignored and 12 seeks to 12000 ms.
                if (player != null && Math.abs(player.getCurrentPosition() / 1000 - event.seekTo) > 1) {
                    player.seekTo(event.seekTo * 1000);
                }
                break;
            case SERVICE_PAUSE:
                if (player != null && player.isPlaying()) {
                    player.pause();
                }
                // The status is set to PAUSE even when no player exists or it was already paused.
                AudioHelper.getInstance().setAudioStatus(AudioHelper.AudioStatus.PAUSE);
                break;
            default:
                // Any other command releases the player.
                release();
                break;
        }
    }

    private void play(String url) {
        // Frees any earlier player first, so only one is ever loaded.
        release();
        player = new MediaPlayer();
        // Playback starts only after asynchronous preparation finishes.
        player.setOnPreparedListener(MediaPlayer::start);
        player.setOnCompletionListener(mp -> {
            AudioHelper.getInstance().setAudioStatus(AudioHelper.AudioStatus.PAUSE);
            // After the over event the address is cleared, which stops the progress loop; news
            // item audio sends no over event.
            if (address != null) {
                EventBus.getDefault().post(new EBAudioUIEntity(AudioPlayerType.SERVICE_AUDIO_OVER));
                address = null;
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            release();
            // Returning true marks the error as handled, so the platform does not also call the
            // completion listener.
            return true;
        });
        try {
            player.setDataSource(url);
            // Prepares asynchronously so loading the source does not block the calling thread;
            // start then waits for the prepared callback.
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
        }
    }

    private void release() {
        // Clearing the address first stops the progress loop even when no player exists.
        address = null;
        if (player != null) {
            player.release();
            player = null;
        }
        AudioHelper.getInstance().setAudioStatus(AudioHelper.AudioStatus.PAUSE);
    }

    @Override
    public void onDestroy() {
        // Unregisters before releasing, so no command can arrive while the player is being freed.
        EventBus.getDefault().unregister(this);
        release();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it takes its commands only through EventBus.
        return null;
    }
}
