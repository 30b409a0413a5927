package com.drabetro.common;

/**
 * EventBus event of the read-aloud player's state: 1 reading, 2 paused, 3 stopped. type is the
 * player that sent it (102 the read-aloud service).
 */
public class VoiceStateEvent {

    public static final int STATE_READING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;

    public final int state;
    public final int type;

    public VoiceStateEvent(int state, int type) {
        this.state = state;
        this.type = type;
    }
}
