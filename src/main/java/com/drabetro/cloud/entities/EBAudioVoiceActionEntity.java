package com.drabetro.cloud.entities;

import java.io.Serializable;

/**
 * EventBus event that tells the audio and read-aloud players what to do: type names the player
 * side that sent it, action the command (the code uses 101 and 102).
 */
public class EBAudioVoiceActionEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private int type;
    private int action;

    public EBAudioVoiceActionEntity(int type, int action) {
        this.type = type;
        this.action = action;
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return action;
    }
}
