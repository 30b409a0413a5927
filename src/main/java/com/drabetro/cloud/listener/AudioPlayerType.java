package com.drabetro.cloud.listener;

/**
 * Commands sent to the audio player with EBAudioServiceEntity.
 */
public enum AudioPlayerType {
    /** Play a new entry (EBAudioServiceEntity.itemEntity). */
    SERVICE_PLAY_ENTRY,
    /** Pause what is playing. */
    SERVICE_PAUSE,
    /** Stop and let go of the player (a live video takes over the sound). */
    SERVICE_RELEASE,
    /** Stop and forget the entry (the live screen closes). */
    SERVICE_CLEAR_PLAYER,
    SERVICE_RESUME_PLAYING,
    SERVICE_SEEK_TO,
    SERVICE_PREPARING,
    SERVICE_UPDATE_NAME,
    SERVICE_AUDIO_OVER
}
