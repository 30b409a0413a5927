/*
 * Serializable message that pairs an AudioPlayerType command with optional duration, buffer, seek
 * and status values. All fields are public and can be changed after construction.
 */
package com.drabetro.cloud.entities;

import com.drabetro.cloud.listener.AudioPlayerType;

import java.io.Serializable;

public class EBAudioUIEntity implements Serializable {
    /**
     * Pinned at 1L so serialized instances stay compatible while the field set is unchanged.
     */
    private static final long serialVersionUID = 1L;

    public AudioPlayerType cmdType;
    public int duration;

    public int lastBufferPercent;
    public int seekToPosition;

    public boolean isPlaying;
    public boolean isPrepared;
    public boolean isOver;
    public String audioPath;

    /**
     * Sets only cmdType. The ints stay 0, the booleans stay false and audioPath stays null.
     */
    public EBAudioUIEntity(AudioPlayerType cmdType) {
        this.cmdType = cmdType;
    }

    public EBAudioUIEntity(AudioPlayerType cmdType, int duration, int lastBufferPercent, int seekToPosition, boolean isPlaying, boolean isPrepared, boolean isOver, String audioPath) {
        this.cmdType = cmdType;
        this.duration = duration;
        this.lastBufferPercent = lastBufferPercent;
        this.seekToPosition = seekToPosition;
        this.isPlaying = isPlaying;
        this.isPrepared = isPrepared;
        this.isOver = isOver;
        this.audioPath = audioPath;
    }

    /**
     * Same as the eight-argument form, except that audioPath is left null.
     */
    public EBAudioUIEntity(AudioPlayerType cmdType, int duration, int lastBufferPercent, int seekToPosition, boolean isPlaying, boolean isPrepared, boolean isOver) {
        this.cmdType = cmdType;
        this.duration = duration;
        this.lastBufferPercent = lastBufferPercent;
        this.seekToPosition = seekToPosition;
        this.isPlaying = isPlaying;
        this.isPrepared = isPrepared;
        this.isOver = isOver;
    }
}
