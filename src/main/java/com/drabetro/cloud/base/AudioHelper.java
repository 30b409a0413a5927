package com.drabetro.cloud.base;

import com.drabetro.cloud.entities.NewsItemEntity;

/**
 * Which list row's audio was asked for last and whether it is playing, shared by the news rows
 * so that a row can tell a tap to pause from a tap to play.
 */
public class AudioHelper {

    public enum AudioStatus {
        /** A play request is out: the row counts as playing. */
        PREPARING,
        PAUSE
    }

    private static AudioHelper instance;

    private AudioStatus audioStatus = AudioStatus.PAUSE;
    private NewsItemEntity newItemEntity;
    private int curPos = -1;
    private int prePos = -1;
    private int curMenuId;

    public static synchronized AudioHelper getInstance() {
        if (instance == null) {
            instance = new AudioHelper();
        }
        return instance;
    }

    /**
     * The list and tapped position of a new tap. The position of the tap before it becomes
     * prePos, so a second tap on the same row finds prePos equal to its position.
     */
    public void setNewItemEntity(NewsItemEntity newItemEntity) {
        this.newItemEntity = newItemEntity;
        prePos = curPos;
        curPos = newItemEntity == null ? -1 : newItemEntity.getPosition();
    }

    public int getCurPos() {
        return curPos;
    }

    public int getPrePos() {
        return prePos;
    }

    public void setAudioStatus(AudioStatus audioStatus) {
        this.audioStatus = audioStatus;
    }

    public boolean isPlayStatus() {
        return audioStatus == AudioStatus.PREPARING;
    }

    public void setCurMenuId(int curMenuId) {
        this.curMenuId = curMenuId;
    }
}
