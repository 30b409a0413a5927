package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

import java.io.Serializable;

/**
 * EventBus event to the audio player: a command, and for SERVICE_PLAY_ENTRY the entry to play.
 */
public class EBAudioServiceEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    public AudioPlayerType cmdType;
    public EBAudioItemEntity itemEntity;
    /** SERVICE_SEEK_TO: the position, in seconds. */
    public int seekTo;

    /** A command without an entry; itemEntity stays null. */
    public EBAudioServiceEntity(AudioPlayerType cmdType) {
        this.cmdType = cmdType;
    }

    public EBAudioServiceEntity(AudioPlayerType cmdType, int seekTo) {
        this.cmdType = cmdType;
        this.seekTo = seekTo;
    }

    public EBAudioServiceEntity(AudioPlayerType cmdType, EBAudioItemEntity itemEntity) {
        this.cmdType = cmdType;
        this.itemEntity = itemEntity;
    }
}
