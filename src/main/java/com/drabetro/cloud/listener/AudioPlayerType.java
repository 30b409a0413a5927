package com.drabetro.cloud.listener;

/**
 * Commands sent to the audio player with EBAudioServiceEntity.
 */
public enum AudioPlayerType {
    /** Play a new entry (EBAudioServiceEntity.itemEntity). */
    SERVICE_PLAY_ENTRY,
    /** Pause what is playing. */
    SERVICE_PAUSE
}
