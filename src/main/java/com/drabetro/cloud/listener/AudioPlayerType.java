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
    SERVICE_CLEAR_PLAYER
}
